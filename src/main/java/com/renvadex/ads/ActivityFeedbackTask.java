package com.renvadex.ads;

import android.os.AsyncTask;

import com.renvadex.ads.net.HttpRequester;
import com.renvadex.ads.util.AdsLogger;
import com.renvadex.ads.util.RequestUtils;

/** the final activation feedback that earns the reward (twin of net.quatatec.ads.ActivityFeedbackTask) */
final class ActivityFeedbackTask extends AsyncTask {

	private WatchInstallInfo info;

	final AdsService service;

	ActivityFeedbackTask(AdsService service, WatchInstallInfo info) {
		this.info = info;
		this.service = service;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String timestamp = String.valueOf(System.currentTimeMillis());
		String urlParams = "app_id=" + info.appID + "&";
		urlParams += "adAppID=" + info.adAppID + "&";
		urlParams += "userID=" + info.userID + "&";
		urlParams += "udid=" + info.deviceID + "&";
		urlParams += "installRequestID=" + info.installRequestID + "&";
		urlParams += "timestamp=" + timestamp + "&";
		urlParams += "sign_in=" + info.getSignIn() + "&";
		urlParams += "verifier=" + RequestUtils.hash(info.appID + info.adAppID + info.installRequestID
				+ info.secretKey + timestamp + info.deviceID + info.userID) + "&";
		HttpRequester requester = new HttpRequester();
		boolean result = false;
		for (int i = 0; i < 2 && !result; i++) {
			String responseXml = requester.request("http://adserver.example/ActivityFeedback?", urlParams);
			if (responseXml != null)
				result = AdsService.handleActivityFeedback(service, responseXml, info);
		}
		if (!result)
			AdsLogger.debug("PGS.ADS", "Async feedback activity failed.");
		return result;
	}
}
