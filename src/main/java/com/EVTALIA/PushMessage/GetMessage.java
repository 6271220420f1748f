/*
 * Turns a push-ad response into one status-bar notification and a stats report. create starts an
 * AdRequestTask against the configured push URL with a zero-size ad and index 0. JSON text handed
 * to setStr goes to getMessages, which parses the "pushad" array into static fields, builds the
 * notification from them and reports the ad. The most recently constructed instance is kept
 * statically for getIns.
 */
package com.EVTALIA.PushMessage;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.EVTALIA.stats.AdStatsReporter;
import com.EVTALIA.util.AdUtils;
import com.EVTALIA.conne.AdManager;
import com.EVTALIA.conne.AdRequestTask;
import com.EVTALIA.conne.AdSize;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMessage {

	private Context context;
	/**
	 * Static, so the values from the last parse are shared by every instance and read back while
	 * the notification is built.
	 */
	private static String title;
	private static String content;
	private static String appName;
	private static String url;
	private static String key;
	private static String type;
	public boolean isUrl;

	private int index = 0;
	private AdSize adSize = AdSize.SIZE_0x0;

	/**
	 * Set by each constructor call; getIns returns null until one instance exists.
	 */
	public static GetMessage mGetMessage;

	public GetMessage(Context context) {
		this.context = context;
		mGetMessage = this;
	}

	public static String JSONTokener(String in) {
		// consume an optional byte order mark (BOM) if it exists
		if (in != null && in.startsWith("\uFEFF")) {
			in = in.substring(1);
		}
		return in;
	}

	public static GetMessage getIns() {
		return mGetMessage;
	}

	public void create() {
		String url = AdUtils.pushUrl;
		AdRequestTask ad = new AdRequestTask(context, adSize, index);
		// The request is sent only when both AdManager.S_urls and the push URL are set.
		if (AdManager.S_urls != null && url != null) {

			ad.execute(new String[] { url });
		}
	}

	public void getMessages(String json) {
		// Cleared first so that an empty array or a failed parse leaves url null and the
		// notification block below is skipped.
		url = null;
		try {
			JSONObject	jsonObject = new JSONObject(JSONTokener(json));
			JSONArray	jsonObjs = jsonObject.getJSONArray("pushad");

			// Each entry overwrites the same static fields, so with several ads only the last one
			// is shown; every field must be present or getString/getBoolean throws and url is
			// reset.
			for (int i = 0; i < jsonObjs.length(); i++) {
				JSONObject obj = jsonObjs.getJSONObject(i);
				title = obj.getString("title");
				content = obj.getString("content");
				appName = obj.getString("appname");
				url = obj.getString("url");
				key = obj.getString("key");
				type = obj.getString("type");
				isUrl=obj.getBoolean("jailbreak");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			url = null;
		}

		if (url != null) {

			Log.i("GetMessage", "url" + url);
			NotificationManager mNotificationManager = (NotificationManager)
					context.getSystemService(Context.NOTIFICATION_SERVICE);
			// 定义Notification的各种属性
			String tickerText = GetMessage.title;
			long when = System.currentTimeMillis();
			Notification notification = new Notification(
					android.R.drawable.btn_star, tickerText, when);
			// type is parsed as a decimal integer; "1" makes clear-all leave the notification
			// while a tap still removes it.
			if (Integer.parseInt(type) == 1) {
				notification.flags |= Notification.FLAG_NO_CLEAR;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
			}

			String contentTitle = GetMessage.title;
			String contentText = GetMessage.content;

			Intent notificationIntent = new Intent(context, MessageResult.class);

			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			bundle.putString("appname", appName);
			bundle.putString("key", key);
			notificationIntent.putExtras(bundle);

			// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
			// extras with the newest url, appname and key.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, contentTitle,
					contentText, contentIntent);
			notification.defaults |= Notification.DEFAULT_VIBRATE;

			// Element 0 stays 0, giving the pattern: no delay, vibrate 200 ms, pause 100 ms,
			// vibrate 300 ms.
			long[] vir = new long[4];
			vir[1] = 200;
			vir[2] = 100;
			vir[3] = 300;
			notification.vibrate = vir;
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;


			// The fixed id 1 makes each new push replace the previous notification instead of
			// stacking.
			mNotificationManager.notify(1, notification);
			
			AdStatsReporter adStats = new AdStatsReporter();
			adStats.report(context, appName, key);

		}

	}

	/**
	 * Null input is ignored, so getMessages is never reached with null from here.
	 */
	public void setStr(String str) {
		if (str != null) {
			getMessages(str);

		}
	}
}
