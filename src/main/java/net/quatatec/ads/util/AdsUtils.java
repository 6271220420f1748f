package net.quatatec.ads.util;

import android.content.Context;

import com.renvadex.ads.util.RequestUtils;

/** the family's request helpers (com.renvadex.ads.util.RequestUtils) under this SDK's names */
public class AdsUtils extends RequestUtils {

	public static String digest(String value) {
		return hash(value);
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		return isPackageInstalled(context, packageName);
	}
}
