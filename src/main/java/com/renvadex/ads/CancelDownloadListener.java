package com.renvadex.ads;

import android.content.DialogInterface;

/** OK of the wall's "cancel download?" dialog (twin of net.quatatec.ads.CancelDownloadListener) */
final class CancelDownloadListener implements DialogInterface.OnClickListener {
	final AdsOffersWebView offersView;

	CancelDownloadListener(AdsOffersWebView offersView) {
		this.offersView = offersView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		offersView.downloadTask.stop();
	}
}
