package net.quatatec.ads;

import android.content.DialogInterface;

/** "cancel" of the wall's connection-failed dialog */
final class OffersCancelListener implements DialogInterface.OnClickListener {
	final OffersWebViewClient client;

	OffersCancelListener(OffersWebViewClient client) {
		this.client = client;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		client.offersView.finish();
	}
}
