package com.talrelor.wall.device;

import android.util.Log;

public final class AppLogger {
	private static final String TAG = "TalrelorWall";

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void log(String msg) {
		Log.v(TAG, String.valueOf(msg));
	}
}
