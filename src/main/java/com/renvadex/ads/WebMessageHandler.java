package com.renvadex.ads;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/** the detail page's download messages: 0 installed, 1 empty file, 2 download error, 3 file ready */
final class WebMessageHandler extends Handler {
	final AdsAppInfoWebView view;

	WebMessageHandler(AdsAppInfoWebView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Intent launch = view.getPackageManager().getLaunchIntentForPackage(
					msg.getData().getString("currency_pkgname"));
			if (launch != null) {
				launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				view.startActivity(launch);
			}
			break;
		case 1:
		case 2:
			Toast.makeText(view, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			view.downloadTask.install((String) msg.obj);
			break;
		}
	}
}
