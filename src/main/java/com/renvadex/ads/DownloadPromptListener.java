package com.renvadex.ads;

import android.content.DialogInterface;

/** OK of the detail page's "cancel download?" dialog */
final class DownloadPromptListener implements DialogInterface.OnClickListener {
	final AdsAppInfoWebView appInfoView;

	DownloadPromptListener(AdsAppInfoWebView appInfoView) {
		this.appInfoView = appInfoView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		appInfoView.downloadTask.stop();
	}
}
