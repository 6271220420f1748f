package com.renvadex.ads;

import android.webkit.WebChromeClient;

/** the detail page's WebChromeClient */
final class AdsWebChromeClient extends WebChromeClient {
	final AdsAppInfoWebView view;

	AdsWebChromeClient(AdsAppInfoWebView view) {
		this.view = view;
	}
}
