package net.quatatec.ads;

import android.os.AsyncTask;

import net.quatatec.ads.network.AdsCacheHelper;
import net.quatatec.ads.util.AdsLog;
import net.quatatec.ads.util.AdsUtils;

/**
 * 激活反馈线程
 */
final class ActivityFeedbackTask extends AsyncTask {
	
	private WatchInstallInfo info;
	
	final AdsService service;
	
	public ActivityFeedbackTask(AdsService service, WatchInstallInfo info) {
		this.info = info;
		this.service = service;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		boolean result             = false;
		long   timestamp           = System.currentTimeMillis();
		String timestamp_str       = String.valueOf(timestamp);
		String verifierString      = "";
		String url_params          = "";
		url_params += "app_id=" + info.appID + "&";
		url_params += "adAppID=" + info.adAppID+ "&";
		url_params += "userID="  + info.userID + "&";
		url_params += "udid="    + info.deviceID + "&";
		url_params += "installRequestID=" + info.installRequestID + "&";
		url_params += "timestamp=" + timestamp_str + "&";
		url_params += "sign_in=" + info.getSignIn() + "&";
		verifierString = info.appID + info.adAppID + info.installRequestID + info.secretKey + timestamp_str + info.deviceID + info.userID;
		url_params += "verifier=" + AdsUtils.hash(verifierString) + "&";
		AdsLog.e("PGS.ADS", "activity feedback asynctask url_params:"+url_params);
		AdsCacheHelper cacheHelper = new AdsCacheHelper();
		if(service.feedbackRequests.containsKey(info.installRequestID)) {
			return false;
		} else {
			service.feedbackRequests.put(info.installRequestID, info.installRequestID);
			String responseXml = cacheHelper.request("http://api.offerwall.example/ActivityFeedback?", url_params);
			if(responseXml != null) {
				result = service.feedbackStatistic(responseXml, info);
			}
			if(result == false) {
				responseXml = cacheHelper.request("http://api.offerwall.example/ActivityFeedback?", url_params);
				if(responseXml != null)
					result = service.feedbackStatistic(responseXml, info);
			}
			if(result == false)
				AdsLog.d("PGS.ADS", "Async feedback activity failed:" + responseXml);
		}
		return result;
	}
}
