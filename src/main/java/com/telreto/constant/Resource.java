package com.telreto.constant;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * SDK 自带的图片（jar 内 /assets/com.telreto.*.png）与背景
 */
public class Resource {

	/** 从类路径读取图片，找不到时返回 null */
	public static Bitmap getBitmapFromRes(String resPath) {
		InputStream is = Resource.class.getResourceAsStream(resPath);
		if (is == null) {
			return null;
		}
		try {
			return BitmapFactory.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** 普通与按下两种颜色的背景，颜色如 "#33000000" */
	public static StateListDrawable CreateBackgroundDrawable(String normalColor, String pressedColor) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed },
				new ColorDrawable(Color.parseColor(pressedColor)));
		drawable.addState(new int[] {}, new ColorDrawable(Color.parseColor(normalColor)));
		return drawable;
	}
}
