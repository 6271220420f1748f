/*
 * Stores string values in one private preferences file (mode 0), with each method synchronized on
 * the class. A missing key reads as "", and commit writes to disk before returning.
 */
package com.talrelor.wall.device;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefs {

	public static synchronized String getPref(Context context, String key) {
		return context.getSharedPreferences("com.o2omobi.wall.package.preference",
				0).getString(key,"");
	}

	public static synchronized void putPref(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"com.o2omobi.wall.package.preference", 0).edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public static synchronized void removePref(Context context, String key) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"com.o2omobi.wall.package.preference", 0).edit();
		editor.remove(key);
		editor.commit();
	}
}
