/*
 * Intercepts every navigation in the banner. Ad-server URLs containing requestinstall are posted
 * with HttpRequester, and InstallRequestCallback handles the answer. Other ad-server URLs load in
 * the same view, and all remaining URLs are dropped.
 */
package com.renvadex.ads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvadex.ads.net.HttpRequester;
import com.renvadex.ads.util.AdsLogger;

final class BannerWebViewClient extends WebViewClient {
	final BannerWebView banner;

	BannerWebViewClient(BannerWebView banner) {
		super();
		this.banner = banner;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		AdsLogger.debug("PGS.ADS", "URL = [" + url + "]");

		if (url.contains("adserver.example")) {
			if (url.toLowerCase().indexOf("requestinstall") >= 0) {
				AdsLogger.debug("PGS.ADS", "RequestInstall URL = [" + url
						+ "]");

				HttpRequester connector = new HttpRequester();
				connector.setXmlCallback(new InstallRequestCallback(this, url));
				connector.post(url, "");
			} else {
				AdsLogger.debug("PGS.ADS", "Open redirecting URL = [" + url
						+ "]");
				view.loadUrl(url);
			}
		}

		// Returning true for every URL means the WebView never navigates on its own; only the
		// explicit loadUrl above moves it.
		return true;
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
	}
}
