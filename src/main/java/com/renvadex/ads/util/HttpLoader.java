package com.renvadex.ads.util;

import android.os.Handler;
import android.os.Looper;

import com.renvadex.ads.BannerResponseCallback;
import com.renvadex.ads.net.HttpRequester;

import java.net.URLEncoder;

public class HttpLoader {
	private BannerResponseCallback callback;

	/** encodes each query value of the url */
	public static String prepareUrl(String url) {
		if (url == null || url.indexOf('?') < 0) {
			return url;
		}
		int q = url.indexOf('?');
		StringBuilder sb = new StringBuilder(url.substring(0, q + 1));
		for (String pair : url.substring(q + 1).split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			try {
				sb.append(eq < 0 ? pair : pair.substring(0, eq + 1)
						+ URLEncoder.encode(pair.substring(eq + 1), "UTF-8")).append('&');
			} catch (Exception e) {
				sb.append(pair).append('&');
			}
		}
		return sb.toString();
	}

	public void setCallback(BannerResponseCallback callback) {
		this.callback = callback;
	}

	/** GETs the url in the background and hands the reply to the callback on the main thread */
	public void load(final String url) {
		new Thread() {
			@Override
			public void run() {
				final String content = new HttpRequester().request(url, "");
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onLoaded(content);
						}
					}
				});
			}
		}.start();
	}
}
