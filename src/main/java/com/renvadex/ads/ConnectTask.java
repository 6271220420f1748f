/*
 * Registers the publisher with the ad server off the UI thread. It appends a fresh timestamp and a
 * signed verifier to the shared OffersManager query and calls AdPublisherConnect. It retries once
 * if the answer is null or handleConnectResponse rejects it. The result is the Boolean success
 * flag, and a warning is logged after two failures.
 */
package com.renvadex.ads;

import android.os.AsyncTask;

import com.renvadex.ads.util.AdsLogger;
import com.renvadex.ads.util.RequestUtils;

final class ConnectTask extends AsyncTask {
	final OffersManager offers;

	/**
	 * constructor with the offers manager, should be called from UI thread.
	 */
	ConnectTask(OffersManager offers) {
		super();
		this.offers = offers;
	}

	/**
	 * background connect request, called from work thread. Tried twice.
	 */
	@Override
	protected final Object doInBackground(Object... urls) {
		String urlParams = offers.urlParams;

		// The timestamp is stored on OffersManager, in the same field AddAmountTask overwrites.
		offers.timestamp = String.valueOf((System.currentTimeMillis()));
		urlParams += "timestamp=" + offers.timestamp + "&";

		String verifier = RequestUtils.sign((offers.appId + offers.secretKey
				+ offers.timestamp + offers.deviceId + offers.userId));
		urlParams += "verifier=" + verifier + "&";
        
		boolean success = false;
		String result = OffersManager.request(
				"http://adserver.example/AdPublisherConnect?", urlParams);

		if (result != null) {
			success = offers.handleConnectResponse(result);
		}

		if (!success) {
			result = OffersManager.request(
					"http://adserver.example/AdPublisherConnect?", urlParams);

			if (result != null) {
				success = offers.handleConnectResponse(result);
			}
		}

		if (!success) {
			AdsLogger.warn("PGS.ADS",
					"AdPublishConnect failed.AdPublishConnectTask result is:"
							+ result);
		}

		return success;
	}
}
