/*
 * Stores string values in the app-private shared preferences file "style". getData returns "" for
 * a missing key. putData writes with commit, which blocks until the write finishes, and ignores
 * its boolean result.
 */
package com.telreto.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
	private static final String STYLE_PREF_NAME = "style";

	public static final String DEFAULT_KEY = "config";

	public static String getData(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(
				STYLE_PREF_NAME, Context.MODE_PRIVATE);
		return preferences.getString(key, "");
	}

	public static void putData(Context context, String key, String data) {
		SharedPreferences preferences = context.getSharedPreferences(
				STYLE_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, data);
		editor.commit();
	}
}
