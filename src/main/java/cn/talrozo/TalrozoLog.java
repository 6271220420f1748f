package cn.talrozo;

import android.util.Log;

/**
 * 日志
 */
class TalrozoLog {

	private static boolean logging = false;

	static void enableLogging(boolean isOpen) {
		logging = isOpen;
	}

	static void v(String tag, String msg) {
		if (logging) {
			Log.v(tag, String.valueOf(msg));
		}
	}
}
