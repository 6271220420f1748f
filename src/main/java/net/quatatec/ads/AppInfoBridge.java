package net.quatatec.ads;

public final class AppInfoBridge {

	final AdsAppInfoWebView webView;

	public AppInfoBridge(AdsAppInfoWebView webView) {
		this.webView = webView;
	}

	public final void finish() {
		webView.finish();
	}

	public final void refresh() {
		if (webView.webView != null)
			webView.webView.reload();
	}
}
