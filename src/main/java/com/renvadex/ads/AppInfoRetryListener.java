package com.renvadex.ads;

import android.content.DialogInterface;

/** "retry" of the detail page's connection-failed dialog */
final class AppInfoRetryListener implements DialogInterface.OnClickListener {
	final AppInfoWebViewClient client;

	AppInfoRetryListener(AppInfoWebViewClient client) {
		this.client = client;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		client.view.tryTimes = 0;
		client.view.reloadUrl();
	}
}
