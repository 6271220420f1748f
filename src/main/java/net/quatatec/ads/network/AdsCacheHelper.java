package net.quatatec.ads.network;

import com.renvadex.ads.net.HttpRequester;
import com.renvadex.ads.net.SizeCallback;

/** the family's HTTP helper (com.renvadex.ads.net.HttpRequester) under this SDK's names */
public class AdsCacheHelper extends HttpRequester {

	public void setProgressListener(final ProgressListener listener) {
		setSizeCallback(new SizeCallback() {
			@Override
			public void onSizeReceived(long size) {
				listener.onProgress(size);
			}
		});
	}

	/** asks for the length of the url in the background; it goes to the ProgressListener */
	public void start(String url) {
		get(url);
	}
}
