package net.quatatec.ads.util;

import com.renvadex.ads.util.AdsLogger;

/** the family's logger (com.renvadex.ads.util.AdsLogger) with its short names */
public class AdsLog extends AdsLogger {

	public static void d(String tag, String msg) {
		debug(tag, msg);
	}

	public static void e(String tag, String msg) {
		error(tag, msg);
	}
}
