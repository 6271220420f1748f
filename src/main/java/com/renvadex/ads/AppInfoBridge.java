package com.renvadex.ads;

import android.webkit.JavascriptInterface;

/** the detail page's JS object "Appinfo" (twin of net.quatatec.ads.AppInfoBridge) */
public final class AppInfoBridge {

	final AdsAppInfoWebView webView;

	public AppInfoBridge(AdsAppInfoWebView webView) {
		this.webView = webView;
	}

	@JavascriptInterface
	public final void finish() {
		webView.finish();
	}

	@JavascriptInterface
	public final void refresh() {
		if (webView.webView != null)
			webView.webView.reload();
	}
}
