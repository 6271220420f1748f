package com.renvadex.ads;

import android.os.AsyncTask;

import com.renvadex.ads.net.HttpRequester;
import com.renvadex.ads.util.AdsLogger;
import com.renvadex.ads.util.RequestUtils;

/** reports a reached activity or time in front (twin of net.quatatec.ads.AdActionTask) */
final class AdActionTask extends AsyncTask {

	private WatchInstallInfo info;

	private String packageName;

	private int type;

	final AdsService service;

	AdActionTask(AdsService service, WatchInstallInfo info, String packageName, int type) {
		this.info = info;
		this.packageName = packageName;
		this.type = type;
		this.service = service;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String timestamp = String.valueOf(System.currentTimeMillis());
		String urlParams = "app_id=" + info.getAppID() + "&";
		urlParams += "udid=" + info.getDeviceID() + "&";
		urlParams += "adAppID=" + info.getAdAppID() + "&";
		urlParams += "userID=" + info.getUserID() + "&";
		urlParams += "installRequestID=" + info.getInstallRequestID() + "&";
		urlParams += "timestamp=" + timestamp + "&";
		urlParams += "type=" + info.getType() + "&";
		urlParams += "verifier=" + RequestUtils.hash(info.getAppID() + info.getAdAppID() + info.getInstallRequestID()
				+ info.getSecretKey() + timestamp + info.getDeviceID() + info.getUserID()) + info.getType() + "&";
		HttpRequester requester = new HttpRequester();
		boolean result = false;
		for (int i = 0; i < 2 && !result; i++) {
			String responseXml = requester.request("http://adserver.example/AdActionRequest.ashx?", urlParams);
			if (responseXml != null)
				result = AdsService.handleActivityFeedback(service, responseXml, info);
		}
		if (!result)
			AdsLogger.debug("PGS.ADS", "Async ad action failed.");
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (info.isActivityCompleted() && type == 1) {
			service.handler.sendEmptyMessage(2);
		}
		if (info.isTimeCompleted() && type == 2) {
			service.handler.sendEmptyMessage(3);
		}
		// both done: off the watch list (once) and the final feedback
		if (info.isTimeCompleted() && info.isActivityCompleted() && service.pendingMap.remove(packageName) != null) {
			new ActivityFeedbackTask(service, info).execute();
			service.currentActivity = "";
		}
	}
}
