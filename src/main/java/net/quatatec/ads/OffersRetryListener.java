package net.quatatec.ads;

import android.content.DialogInterface;

/** "retry" of the wall's connection-failed dialog */
final class OffersRetryListener implements DialogInterface.OnClickListener {
	final OffersWebViewClient client;

	OffersRetryListener(OffersWebViewClient client) {
		this.client = client;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		client.offersView.tryTimes = 0;
		client.offersView.buildOffersUrl();
		client.offersView.loadOffersUrl();
	}
}
