/*
 * Reports an event to a server by posting a JSON body with an id and request id to a
 * caller-supplied notify URL. NotifyParam checks its three strings when constructed. notifyServer
 * sends the request through HttpUtil, and on success the callback only logs.
 */
package com.telreto.notify;

import android.content.Context;

import com.telreto.util.HttpUtil;
import com.telreto.util.MyLogger;
import com.telreto.util.StringUtils;
import com.ralnevio.v4.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class Notifier {
	
	/**
	 * All three values must be non-empty according to StringUtils.isEmpty, or construction throws
	 * IllegalArgumentException.
	 */
	public static class NotifyParam {
		String id;
		String notifyUrl;
		String requestId;
		
		/**
		 * 
		 * @param id 标识
		 * @param notifyUrl 通知Url
		 * @param requestId 请求id
		 */
		public NotifyParam(String id, String notifyUrl, String requestId) {
			super();
			if(StringUtils.isEmpty(id) 
					|| StringUtils.isEmpty(notifyUrl)
					|| StringUtils.isEmpty(requestId)){
				throw new IllegalArgumentException("argument is null");
			}
			this.id = id;
			this.notifyUrl = notifyUrl;
			this.requestId = requestId;
		}
		
		/**
		 * Only id and requestId go into the body, because notifyUrl is the target. A JSONException
		 * is printed and the partly filled object is returned.
		 */
		public JSONObject toJson(){
			JSONObject object = new JSONObject();
			try {
				object.put("id", id);
				object.put("requestId", requestId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return object;
		}
	}

	/**
	 * The result is not returned to the caller; on success it is passed to onNotifyFinish, which
	 * only logs.
	 */
	public static void notifyServer(Context context, NotifyParam param) {
		HttpUtil http = HttpUtil.getInstance(context);
		http.post(context, param.notifyUrl, param.toJson(), new HttpCallback() {

			public void onNotifyFinish(String result) {
				MyLogger.jLog().d("--------- notify finish -------------");
			}

			@Override
			public void onSuccess(Object data) {
				onNotifyFinish((String)data);
			}
		});
	}

}
