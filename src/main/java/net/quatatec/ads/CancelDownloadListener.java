package net.quatatec.ads;

import android.content.DialogInterface;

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
