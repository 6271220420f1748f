/*
 * Static entry points for the host app. Both methods first save the app key in preferences. One
 * then starts the push SDK with the application context, and the other launches OffersActivity
 * with the offers wall type.
 */
package com.talrelor.wall;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.talrelor.wall.device.PrefUtil;

import org.json.JSONObject;

public class OffersManager {

	/********************************************************************************************
	 * 静态 private 成员
	 ******************************************************************************************/
	private static com.talrelor.wall.sdk.SdkInstance instanceWall = null;

	/********************************************************************************************
	 * push manager
	 ******************************************************************************************/
	public static void initPushManager(final Context context, final String appkey) {
		// The key is saved before push init so that PayloadPushReceiver can read it when the
		// client id arrives.
		PrefUtil.saveAppKey(context, appkey);
		PushManager.getInstance().initialize(context.getApplicationContext());
	}

	/**
	 * 显示激励墙
	 *
	 * @param context
	 * @param appkey
	 * @param extraData
	 */
	public static void showOffers(Context context, String appkey, JSONObject extraData) {
		PrefUtil.saveAppKey(context, appkey);
		// A null extraData is stored as an empty string, which also avoids calling toString on
		// null.
		PrefUtil.putString(context, "extraData", extraData == null ? "": extraData.toString());
		Intent intent = new Intent();
		intent.setClass(context, OffersActivity.class);
		intent.putExtra("type", "WALL_TYPE_OFFERS");
		// No FLAG_ACTIVITY_NEW_TASK is set, so the context should be an Activity. The platform
		// refuses this start from a non-activity context.
		context.startActivity(intent);
	}

}
