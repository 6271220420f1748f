package com.renvadex.ads;

import android.os.AsyncTask;

import com.renvadex.ads.util.AdsLogger;
import com.renvadex.ads.util.RequestUtils;

final class AmountSpendTask extends AsyncTask {
	final OffersManager offers;
	private String amount;

	AmountSpendTask(OffersManager offers, String amount) {
		super();
		this.offers = offers;
		this.amount = amount;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String urlParams = offers.urlParams;

		urlParams += "amount=" + this.amount + "&";

		offers.timestamp = String.valueOf((System.currentTimeMillis()));
		urlParams += "timestamp=" + offers.timestamp + "&";

		String verifier = RequestUtils.sign(this.amount + offers.appId
				+ offers.secretKey + offers.timestamp + offers.deviceId
				+ offers.userId);
		urlParams += "verifier=" + verifier + "&";

		boolean success = false;
		String result = OffersManager.request(
				"http://adserver.example/SpendAmount?", urlParams);

		if (result != null) {
			success = offers.handleSpendResponse(result);
		}

		if (!success) {
			result = OffersManager.request(
					"http://adserver.example/SpendAmount?", urlParams);

			if (result != null) {
				success = offers.handleSpendResponse(result);
			}
		}

		AdsLogger.debug("PGS.ADS", "spendAmount result:" + result);

		if (!success) {
			if (offers.spendListener != null) {
				offers.spendListener.onSpendFailed("Failed to spend.AmountSpendTask result:"
						+ result);
			} else if (offers.amountListener != null) {
				offers.amountListener.onAmountFailed("Failed to spend.AmountSpendTask result:"
						+ result);
			}
		}

		return success;
	}
}
