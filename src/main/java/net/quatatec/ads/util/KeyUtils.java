package net.quatatec.ads.util;

import com.renvadex.ads.util.HttpLoader;
import com.renvadex.ads.util.RequestUtils;

public class KeyUtils {

	/** encodes each query value of the url */
	public static String encodeUrl(String url) {
		return HttpLoader.prepareUrl(url);
	}

	/** a short key for a download url */
	public static String toKey(String url) {
		return RequestUtils.hash(url);
	}
}
