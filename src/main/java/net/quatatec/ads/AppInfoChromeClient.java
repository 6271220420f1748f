package net.quatatec.ads;

import android.webkit.WebChromeClient;

/** the detail page's WebChromeClient */
final class AppInfoChromeClient extends WebChromeClient {
	final AdsAppInfoWebView view;

	AppInfoChromeClient(AdsAppInfoWebView view) {
		this.view = view;
	}
}
