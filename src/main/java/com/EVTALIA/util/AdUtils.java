package com.EVTALIA.util;

import android.content.Context;

import com.EVTALIA.conne.AdManager;

public class AdUtils {

	/** 推送消息的地址 */
	public static String pushUrl = AdManager.S_urls + "p_n.php";

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
