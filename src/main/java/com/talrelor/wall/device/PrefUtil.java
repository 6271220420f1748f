package com.talrelor.wall.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK settings: the app key, the extra data handed to showOffers and the last location fix.
 */
public final class PrefUtil {
	private static final String FILE = "com.talrelor.wall.settings";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public static void saveAppKey(Context context, String appKey) {
		putString(context, "appKey", appKey);
	}

	public static String getAppKey(Context context) {
		return getString(context, "appKey", "");
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void putLong(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}

	public static long getLong(Context context, String key) {
		return prefs(context).getLong(key, 0L);
	}
}
