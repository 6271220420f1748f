package net.quatatec.ads;

import java.io.File;

import net.quatatec.ads.network.ProgressListener;

final class DownloadCallback implements ProgressListener {

	private final File file;

	private final String savePath;

	final AppInfoWebViewClient client;

	DownloadCallback(AppInfoWebViewClient c, File file, String sp) {
		client = c;
		this.file = file;
		savePath = sp;
	}

	public final void onProgress(long total) {
		AdsAppInfoWebView.checkDownload(client.view, file, savePath, total);
	}
}
