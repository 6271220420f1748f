package net.quatatec.ads;

import android.content.DialogInterface;

/** "cancel" of the detail page's connection-failed dialog */
final class AppInfoCancelListener implements DialogInterface.OnClickListener {
	final AppInfoWebViewClient client;

	AppInfoCancelListener(AppInfoWebViewClient client) {
		this.client = client;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		client.view.finish();
	}
}
