package com.renvadex.ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import com.renvadex.ads.net.HttpRequester;
import com.renvadex.ads.util.AdsLogger;
import com.renvadex.ads.util.RequestUtils;

import java.io.File;

import org.w3c.dom.Document;

/** handles the detail page's install reply (twin of net.quatatec.ads.InstallResponseRunnable) */
final class InstallResponseRunnable implements Runnable {

	private final String url;

	private final String xml;

	final RequestInstallThread thread;

	InstallResponseRunnable(RequestInstallThread thread, String u, String xml) {
		this.thread = thread;
		url = u;
		this.xml = xml;
	}

	public final void run() {
		AdsAppInfoWebView view = thread.client.view;
		Document resp = RequestUtils.parseXml(xml);
		if (resp == null) {
			AdsLogger.warn("PGS.ADS", "Invalid XML:document is null.");
			return;
		}
		String success = RequestUtils.getNodeValue(resp.getElementsByTagName("Success"));
		if (success == null || !success.toLowerCase().equals("true")) {
			AdsLogger.warn("PGS.ADS", "Invalid XML: Missing <Success> tag.");
			return;
		}
		String downloadUrl = RequestUtils.getNodeValue(resp.getElementsByTagName("AppUrl"));
		String adAppId = RequestUtils.getNodeValue(resp.getElementsByTagName("AdAppID"));
		String appName = RequestUtils.getNodeValue(resp.getElementsByTagName("AppName"));
		String installVerifier = RequestUtils.getNodeValue(resp.getElementsByTagName("AppInstallVerifier"));
		String activityVerifier = RequestUtils.getNodeValue(resp.getElementsByTagName("ActivityVerifier"));
		String installRequestID = RequestUtils.getNodeValue(resp.getElementsByTagName("InstallRequestID"));
		String type = RequestUtils.getNodeValue(resp.getElementsByTagName("ActivityTime"));
		if (downloadUrl == null) {
			AdsLogger.warn("PGS.ADS", "Invalid XML: Missing appUrl.");
			return;
		}
		if (installVerifier != null && installVerifier.length() > 0
				&& RequestUtils.isPackageInstalled(view.context, installVerifier)) {
			Message message = new Message();
			message.what = 0;
			Bundle b = new Bundle();
			b.putString("currency_pkgname", installVerifier);
			message.setData(b);
			view.handler.sendMessage(message);
			Intent watch = new Intent();
			watch.setAction("com.renvadex.ads.WatchInstall");
			watch.putExtra("install_verifier", installVerifier);
			watch.putExtra("activity_verifier", activityVerifier);
			watch.putExtra("install_request_id", installRequestID);
			watch.putExtra("app_id", view.appId);
			watch.putExtra("ad_app_id", adAppId);
			watch.putExtra("secret_key", view.secretKey);
			watch.putExtra("device_id", view.deviceId);
			watch.putExtra("USER_ID", view.userId);
			watch.putExtra("type", type);
			watch.putExtra("sign_in", view.signIn);
			view.context.sendBroadcast(watch);
			return;
		}
		String fileName;
		try {
			fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
		} catch (Exception e) {
			fileName = String.valueOf(downloadUrl.hashCode());
		}
		if (fileName.indexOf(".apk") == -1)
			fileName = String.valueOf(url.hashCode()) + ".apk";

		view.downloadTask = new InstallTask(view.context, downloadUrl, view.appId, adAppId, appName,
				fileName, installVerifier, activityVerifier, installRequestID, view.secretKey, view.deviceId,
				view.userId, type, view.signIn);
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String fullPath = Environment.getExternalStorageDirectory().getPath() + "/download/" + fileName;
			HttpRequester helper = new HttpRequester();
			helper.setSizeCallback(new DownloadCallback(thread.client, new File(fullPath), fullPath));
			helper.get(downloadUrl);
		} else {
			try {
				view.downloadTask.execute();
			} catch (Exception e) {
				view.handler.sendEmptyMessage(2);
			}
		}
	}
}
