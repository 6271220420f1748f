package com.renvadex.ads;

import com.renvadex.ads.net.HttpRequester;

/** sends the detail page's install request (twin of net.quatatec.ads.RequestInstallThread) */
final class RequestInstallThread extends Thread {

	private final String url;

	final AppInfoWebViewClient client;

	RequestInstallThread(AppInfoWebViewClient client, String u) {
		this.client = client;
		this.url = u;
	}

	public final void run() {
		super.run();
		String xml = new HttpRequester().request(url, "");
		client.view.runOnUiThread(new InstallResponseRunnable(this, url, xml));
	}
}
