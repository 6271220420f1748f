package com.telreto.util;

import android.util.Log;

/**
 * SDK 日志
 */
public class MyLogger {
	private static final String TAG = "com.telreto";
	private static final MyLogger logger = new MyLogger();

	public static MyLogger jLog() {
		return logger;
	}

	public void d(String msg) {
		Log.d(TAG, msg);
	}
}
