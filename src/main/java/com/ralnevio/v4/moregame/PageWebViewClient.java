/*
 * Keeps the host's navigation buttons in step with the web view by refreshing them when a page
 * finishes loading and when a link is followed.
 */
package com.ralnevio.v4.moregame;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient {
	final AdBrowserView host;

	PageWebViewClient(AdBrowserView host) {
		super();
		this.host = host;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		this.host.updateNavButtons();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every URL is loaded in this same view, and returning true tells the WebView that the
		// load was already handled.
		view.loadUrl(url);
		// This refresh runs as soon as the load starts, and onPageFinished refreshes again when
		// the load completes.
		this.host.updateNavButtons();
		return true;
	}
}
