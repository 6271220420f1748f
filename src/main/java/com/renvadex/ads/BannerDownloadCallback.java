/*
 * Decides what to do once the remote size of an APK is known. A size of zero sends message 1 to
 * the banner's handler. A local file of exactly that size sends message 3 with its path. Any other
 * case starts the banner's prepared InstallTask, and sends message 2 if starting it throws.
 */
package com.renvadex.ads;

import android.os.Looper;
import android.os.Message;

import com.renvadex.ads.net.SizeCallback;

import java.io.File;

final class BannerDownloadCallback implements SizeCallback {
	final BannerWebView banner;
	private final File file;
	private final String savePath;

	BannerDownloadCallback(BannerWebView banner, File file, String savePath) {
		super();
		this.banner = banner;
		this.file = file;
		this.savePath = savePath;
	}

	@Override
	public final void onSizeReceived(long size) {
		Looper.prepare();

		if (size == 0) {
			banner.handler.sendEmptyMessage(1);
		} else if (file != null && file.length() == size) {
			// already downloaded completely
			Message msg = new Message();
			msg.what = 3;
			msg.obj = savePath;
			banner.handler.sendMessage(msg);
		} else {
			try {
				banner.installTask.execute(new String[] {});
			} catch (Exception ex) {
				banner.handler.sendEmptyMessage(2);
			}
		}
	}
}
