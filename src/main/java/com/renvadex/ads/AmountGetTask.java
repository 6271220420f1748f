package com.renvadex.ads;

import android.os.AsyncTask;

import com.renvadex.ads.util.AdsLogger;
import com.renvadex.ads.util.RequestUtils;

final class AmountGetTask extends AsyncTask {
	final OffersManager offers;

	AmountGetTask(OffersManager offers) {
		super();
		this.offers = offers;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String urlParams = offers.urlParams;

		offers.timestamp = String.valueOf((System.currentTimeMillis()));
		urlParams += "timestamp=" + offers.timestamp + "&";

		String verifier = RequestUtils.sign(offers.appId + offers.secretKey
				+ offers.timestamp + offers.deviceId + offers.userId);
		urlParams += "verifier=" + verifier + "&";

		boolean success = false;
		String result = OffersManager.request(
				"http://adserver.example/GetAmount?", urlParams);

		if (result != null) {
			success = offers.handleGetAmountResponse(result);
		}

		if (!success) {
			result = OffersManager.request(
					"http://adserver.example/GetAmount?", urlParams);

			if (result != null) {
				success = offers.handleGetAmountResponse(result);
			}
		}

		AdsLogger.debug("PGS.ADS", "getAmount result:" + result);

		if (!success && offers.amountListener != null) {
			offers.amountListener.onAmountFailed("Failed to get amount.AmountGetTask result:"
					+ result);
		}

		return success;
	}
}
