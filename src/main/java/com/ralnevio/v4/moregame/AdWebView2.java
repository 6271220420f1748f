/*
 * A WebView for the host browser that scrolls with inset scrollbars and enables JavaScript and DOM
 * storage. It hands load progress and page navigation to the host through its two client classes.
 */
package com.ralnevio.v4.moregame;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

class AdWebView2 extends WebView {
	final AdBrowserView host;

	public AdWebView2(AdBrowserView host, Context context) {
		super(context);
		this.host = host;
		configure(context);
	}

	private void configure(Context context) {
		setScrollContainer(true);
		setScrollBarStyle(WebView.SCROLLBARS_INSIDE_INSET);
		// Both clients receive the host, so their events can update its progress bar and nav
		// buttons.
		setWebChromeClient(new ProgressChromeClient(this.host));
		setWebViewClient(new PageWebViewClient(this.host));

		WebSettings localWebSettings = getSettings();
		localWebSettings.setDomStorageEnabled(true);
		localWebSettings.setJavaScriptEnabled(true);
	}
}
