package com.renvadex.ads;

import com.renvadex.ads.net.SizeCallback;

import java.io.File;

/** size of the APK on the server, for the detail page (twin of net.quatatec.ads.DownloadCallback) */
final class DownloadCallback implements SizeCallback {

	private final File file;

	private final String savePath;

	final AppInfoWebViewClient client;

	DownloadCallback(AppInfoWebViewClient c, File file, String sp) {
		client = c;
		this.file = file;
		savePath = sp;
	}

	public final void onSizeReceived(long total) {
		AdsAppInfoWebView.verifyDownload(client.view, file, savePath, total);
	}
}
