package com.renvadex.ads;

import android.os.AsyncTask;

import com.renvadex.ads.util.AdsLogger;

final class ConfigTask extends AsyncTask {
	final OffersManager offers;

	/**
	 * constructor with the offers manager, should be called from UI thread.
	 */
	ConfigTask(OffersManager offers) {
		super();
		this.offers = offers;
	}

	/**
	 * background task for get config, called from work thread.
	 */
	private String fetchConfig(String... keys) {
		String configValue = null;

		try {
			String urlParams = "app_id=" + offers.appId + "&";
			urlParams += "config_key=" + keys[0];

			AdsLogger.debug("PGS.ADS", "get amount url_params:" + urlParams);
			configValue = OffersManager.connector.request(
					"http://adserver.example/android/AppConfig?", urlParams);
		} catch (Exception e) {
		}

		if (offers.configListener != null) {
			offers.configListener.onConfigValueResponse(configValue);
		}

		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchConfig((String[]) params);
	}
}
