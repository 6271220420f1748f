package net.quatatec.ads;

import net.quatatec.ads.network.AdsCacheHelper;

final class RequestInstallThread extends Thread {
	
	private final String url;
	
	final AppInfoWebViewClient client;
	
	RequestInstallThread(AppInfoWebViewClient client, String u) {
		this.client = client;
		this.url = u;
	}
	
	public final void run() {
		super.run();
		AdsCacheHelper helper = new AdsCacheHelper();
		String xml = helper.request(url, "");
		client.view.runOnUiThread(new InstallResponseRunnable(this, url, xml));
	}
}
