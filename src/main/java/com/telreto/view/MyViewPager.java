package com.telreto.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * 积分墙的翻页容器
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}
}
