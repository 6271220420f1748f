/*
 * Stores and adds to long counters in one private shared-preferences file, writing them
 * synchronously with commit.
 */
package com.talrelor.wall.download.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class DownloadPrefs {
	public static void saveLong(Context ctx, String key, long val) {
		SharedPreferences prefs = ctx.getSharedPreferences("com.talrelor.wall.download", Context.MODE_PRIVATE);
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong(key, val);
			// commit blocks until the value is stored, so a later getLong sees it.
			editor.commit();
		}
	}

	/**
	 * Reads, adds and saves back. A missing key counts as 0, so adding 5 to an absent key stores
	 * 5.
	 */
	public static void addLong(Context ctx, String key, long incrementAmount) {
		SharedPreferences prefs = ctx.getSharedPreferences("com.talrelor.wall.download", Context.MODE_PRIVATE);
		long currentValue = 0L;
		if (prefs != null) {
			currentValue = prefs.getLong(key, 0L);
		}
		long newValue = currentValue + incrementAmount;
		saveLong(ctx, key, newValue);
	}
}
