package net.quatatec.ads;

import android.os.AsyncTask;
import android.os.Message;

import net.quatatec.ads.network.AdsCacheHelper;
import net.quatatec.ads.util.AdsLog;
import net.quatatec.ads.util.AdsUtils;

final class AdActionTask extends AsyncTask {
	
	private WatchInstallInfo info;
	
	private String packageName;
	
	private int type;
	
	private String result;
	
	final AdsService service;
	
	public AdActionTask(AdsService service, WatchInstallInfo info, String packageName, int type) {
		this.info = info;
		this.packageName = packageName;
		this.type = type;
		this.service = service;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		boolean result             = false;
		long   timestamp           = System.currentTimeMillis();
		String timestamp_str       = String.valueOf(timestamp);
		String verifierString      = "";
		String url_params          = "";
		String urlPrefix           = "";
		url_params += "app_id=" + info.getAppID() + "&";
		url_params += "udid=" + info.getDeviceID()+ "&";
		url_params += "adAppID=" + info.getAdAppID()+ "&";
		url_params += "userID=" + info.getUserID()+ "&";
		url_params += "installRequestID=" + info.getInstallRequestID() + "&";
		url_params += "timestamp=" + timestamp_str + "&";
		url_params += "type=" + info.getType() + "&";
		verifierString = info.getAppID() + info.getAdAppID() + info.getInstallRequestID() + info.getSecretKey() + timestamp_str + info.getDeviceID() + info.getUserID();
		url_params += "verifier=" + AdsUtils.hash(verifierString) + info.getType() + "&";
		AdsLog.e("PGS.ADS", "activity feedback asynctask url_params:"+url_params);
		AdsCacheHelper cacheHelper = new AdsCacheHelper();
		urlPrefix = "http://api.offerwall.example/AdActionRequest.ashx?";
			String responseXml = cacheHelper.request(urlPrefix, url_params);
			if(responseXml != null)
				result = service.feedbackStatistic(responseXml, info);
			if(result == false) {
				responseXml = cacheHelper.request("http://api.offerwall.example/AdActionRequest.ashx?", url_params);
				if(responseXml != null) {
					result = service.feedbackStatistic(responseXml, info);
				}
			}
			this.result = responseXml;
			if(result == false)
				AdsLog.d("PGS.ADS", "Async feedback activity failed:" + responseXml);
		return result;
	}
	
    @Override
    protected void onPostExecute(Object result)
    {
        super.onPostExecute((Boolean)result);
		//如果已经完成激活，发送提示信息
		if(info.isActivityCompleted() && type == 1) {
			Message message = new Message();
			message.what = 2 ;
			service.handler.sendMessage(message);
		}
		//如果已经完成激活，发送提示信息
		if(info.isTimeCompleted() && type == 2) {
			Message message = new Message();
			message.what = 3 ;
			service.handler.sendMessage(message);
		}
		//如果激活以及时间都已经完成，则可以从验证池里删除掉了~
		if(info.isTimeCompleted() && info.isActivityCompleted()) {
			AdsLog.info("TAG", "mapInstallWatchPool remove");
			service.mapInstallWatchPool.remove(packageName);
			ActivityFeedbackTask task = new ActivityFeedbackTask(service, info);
			task.execute();
			service.lastPackageName = "";
		}
    }
}
