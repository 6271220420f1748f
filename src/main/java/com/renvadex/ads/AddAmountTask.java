/*
 * Adds an amount to the user's balance off the UI thread. It appends the amount, a fresh
 * millisecond timestamp and a signed verifier to the shared OffersManager query. It sends the
 * request to the AddAmount endpoint at most twice and passes each non-null answer to
 * OffersManager.handleAddResponse. If neither attempt succeeds, it reports the failure to the add
 * listener, or to the amount listener when no add listener is set.
 */
package com.renvadex.ads;

import android.os.AsyncTask;

import com.renvadex.ads.util.AdsLogger;
import com.renvadex.ads.util.RequestUtils;

final class AddAmountTask extends AsyncTask {
	final OffersManager offers;
	private String amount;

	public AddAmountTask(OffersManager offers, String amount) {
		super();

		this.offers = offers;
		this.amount = amount;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		boolean success = false;

		String urlParams = offers.urlParams;

		urlParams += "&amount=" + this.amount + "&";

		// The timestamp is stored on the shared OffersManager, and ConnectTask writes the same
		// field before it signs.
		offers.timestamp = String.valueOf((System.currentTimeMillis()));
		urlParams += "timestamp=" + offers.timestamp + "&";

		// The signature covers amount, app id, secret key, timestamp, device id and user id,
		// joined with no separator, in that order.
		String verifier = RequestUtils.sign(this.amount + offers.appId
				+ offers.secretKey + offers.timestamp + offers.deviceId
				+ offers.userId);
		urlParams += "verifier=" + verifier + "&";

		AdsLogger.debug("PGS.ADS", "add amount url_params:" + urlParams);

		String result = OffersManager.request(
				"http://adserver.example/AddAmount?", urlParams);

		if (result != null) {
			success = offers.handleAddResponse(result);
		}

		if (!success) {
			result = OffersManager.request(
					"http://adserver.example/AddAmount?", urlParams);

			if (result != null) {
				success = offers.handleAddResponse(result);
			}
		}

		AdsLogger.debug("PGS.ADS", "addAmount result:" + result);

		if (!success) {
			if (offers.addListener != null) {
				offers.addListener.onAddFailed("Failed to add.ConnectAddTask result:"
						+ result);
			} else if (offers.amountListener != null) {
				offers.amountListener.onAmountFailed("Failed to add.ConnectAddTask result:"
						+ result);
			}
		}

		return success;
	}
}
