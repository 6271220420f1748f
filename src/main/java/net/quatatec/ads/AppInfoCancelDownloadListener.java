package net.quatatec.ads;

import android.content.DialogInterface;

/** OK of the detail page's "cancel download?" dialog */
final class AppInfoCancelDownloadListener implements DialogInterface.OnClickListener {
	final AdsAppInfoWebView appInfoView;

	AppInfoCancelDownloadListener(AdsAppInfoWebView appInfoView) {
		this.appInfoView = appInfoView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		appInfoView.downloadTask.stop();
	}
}
