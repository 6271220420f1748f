/*
 * Reports click and exposure events for one ad and starts the ad service for it. Both notify
 * methods build a NotifyParam from the AdServer's id, request id and matching monitor URL, then
 * post it through the shared HttpUtil instance, which only logs the response. The AdServer passed
 * to the constructor is read by every method.
 */
package com.telreto.util;

import android.content.Context;
import android.content.Intent;

import com.telreto.bean.AdServer;
import com.telreto.service.AdService;
import com.ralnevio.v4.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知服务器
 */
public class Notifier {
	
	public static final String TAG = "Notifier";
	
	private AdServer adServer;
	private Context context;
	
	public Notifier(Context context, AdServer adServer){
		this.adServer = adServer;
		this.context = context;
	}

	/**
	 * 点击通知
	 */
	public void clickNotify(){
		MyLogger.jLog().d("------点击通知------");
		// If the ad id, monitor URL or request id is empty, NotifyParam throws
		// IllegalArgumentException, so no request is sent.
		NotifyParam notifyParam = new NotifyParam(adServer.getId(),
				adServer.getAdvert().getMonitorClickURL(), adServer.getRequestId());
		notifyServer(notifyParam);
	}

	/**
	 * 曝光通知
	 */
	public void exposeNotify(){
		MyLogger.jLog().d("------曝光通知------");
		NotifyParam notifyParam = new NotifyParam(adServer.getId(),
				adServer.getAdvert().getMonitorExposeURL(), adServer.getRequestId());
		notifyServer(notifyParam);
	}

	/**
	 * 通知服务器
	 * @param notifyParam 包括id,requestId, monitorUrl
	 */
	public void notifyServer(NotifyParam notifyParam){
		// The monitor URL is the destination; only id and requestId go in the JSON body.
		HttpUtil.getInstance(context).post(context, notifyParam.url, notifyParam.toJson(), new HttpCallback() {
			@Override
			public void onSuccess(Object o) {
				onNotifyFinish((String)o);
			}

			public void onNotifyFinish(String arg){
				MyLogger.jLog().d("notify finish = "+arg);
			}
		});
	}

	/**
	 * 启动广告服务
	 */
	public void startAdService(){
		if(adServer == null) throw new NullPointerException("adServer is null");
		Intent intent0 = new Intent(context, AdService.class);
		// An ad without a file URL starts the service as type 3, otherwise as type 1.
		if(StringUtils.isEmpty(adServer.getAdvert().getFileURL()))
			intent0.putExtra("type", 3);
		else intent0.putExtra("type", 1);
		// The extra takes the whole AdServer, so it must be Parcelable or Serializable.
		intent0.putExtra("adServer", adServer);
		context.startService(intent0);
	}

	/**
	 * 通知广告服务器参数包装类
	 */
	public static class NotifyParam {
		
		String id;
		String url;
		String requestId;

		public NotifyParam(String id, String url, String requestId) {
			if(StringUtils.isEmpty(id) || StringUtils.isEmpty(url) || StringUtils.isEmpty(requestId)){
				throw new IllegalArgumentException("argument is null");
			}
			this.id = id;
			this.url = url;
			this.requestId = requestId;
		}

		public JSONObject toJson(){
			// A JSONException from put is only printed, and the object is still returned.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("id", id);
				jsonObject.put("requestId", requestId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}
	}

}
