/*
 * Mirrors page load progress, from 0 to 100, on the host's progress bar. The bar is hidden once
 * loading reaches 100 and shown again for any lower value, such as when a new page starts loading.
 */
package com.ralnevio.v4.moregame;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

	final AdBrowserView host;

	ProgressChromeClient(AdBrowserView host) {
		super();
		this.host = host;
	}

	@Override
	public void onProgressChanged(WebView localWebView, int progress) {
		super.onProgressChanged(localWebView, progress);
		this.host.progressBar.setProgress(progress);
		if (progress == 100) {
			this.host.progressBar.setVisibility(View.GONE);
		} else {
			this.host.progressBar.setVisibility(View.VISIBLE);
		}
	}
}
