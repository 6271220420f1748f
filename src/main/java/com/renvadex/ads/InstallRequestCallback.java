/*
 * Handles the server's XML answer to an install request posted from the banner. When Success is
 * true and AppUrl is present, one of two paths follows. If the verifier package is already
 * installed, it broadcasts a WatchInstall intent. Otherwise it builds an InstallTask on the banner
 * and starts the download path. With mounted external storage, that path fetches the remote size
 * and lets BannerDownloadCallback decide; without it, the task runs at once. Every other shape of
 * response is only logged.
 */
package com.renvadex.ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;

import com.renvadex.ads.net.HttpRequester;
import com.renvadex.ads.net.XmlCallback;
import com.renvadex.ads.util.AdsLogger;
import com.renvadex.ads.util.RequestUtils;

import java.io.File;

import org.w3c.dom.Document;

final class InstallRequestCallback implements XmlCallback {
	final BannerWebViewClient client;
	private final String url;

	InstallRequestCallback(BannerWebViewClient client, String url) {
		super();
		this.client = client;
		this.url = url;
	}

	@Override
	public final void onXmlReceived(String content) {
		BannerWebView banner = client.banner;
		Document doc = RequestUtils.parseXml(content);

		if (doc != null) {
			String success = RequestUtils.getNodeValue(doc
					.getElementsByTagName("Success"));

			// Success is compared ignoring case, so 'TRUE' and 'True' also pass.
			if (success != null && success.toLowerCase().equals("true")) {
				String appUrl = RequestUtils.getNodeValue(doc
						.getElementsByTagName("AppUrl"));
				String adAppId = RequestUtils.getNodeValue(doc
						.getElementsByTagName("AdAppID"));
				String appName = RequestUtils.getNodeValue(doc
						.getElementsByTagName("AppName"));
				String appVerifier = RequestUtils.getNodeValue(doc
						.getElementsByTagName("AppInstallVerifier"));
				String activityVerifier = RequestUtils.getNodeValue(doc
						.getElementsByTagName("ActivityVerifier"));
				String requestId = RequestUtils.getNodeValue(doc
						.getElementsByTagName("InstallRequestID"));
				String type = RequestUtils.getNodeValue(doc
						.getElementsByTagName("ActivityTime"));

				if (appUrl != null) {
					if (appVerifier != null && appVerifier != "") {
						// The broadcast path needs a verifier naming an installed package;
						// otherwise control falls through to the download path.
						if (RequestUtils
								.isPackageInstalled(banner.context, appVerifier)) {
							// Message 0 carries the package name under currency_pkgname to the
							// banner's handler before the broadcast goes out.
							Message msg = new Message();
							msg.what = 0;

							Bundle b = new Bundle();
							b.putString("currency_pkgname", appVerifier);
							msg.setData(b);

							banner.handler.sendMessage(msg);

							Intent intent = new Intent();
							intent.setAction("com.renvadex.ads.WatchInstall");
							// Setting the package restricts delivery of the broadcast to receivers
							// in this app.
							intent.setPackage(banner.context.getPackageName());
							intent.putExtra("install_verifier", appVerifier);
							intent.putExtra("activity_verifier",
									activityVerifier);
							intent.putExtra("install_request_id", requestId);
							intent.putExtra("app_id", banner.appId);
							intent.putExtra("ad_app_id", adAppId);
							intent.putExtra("secret_key", banner.secretKey);
							intent.putExtra("device_id", banner.deviceId);
							intent.putExtra("USER_ID", banner.userId);
							intent.putExtra("type", type);
							intent.putExtra("sign_in", banner.signIn);
							banner.context.sendBroadcast(intent);

							return;
						}
					}

					int i = 0;
					String apkName = "";

					try {
						i = appUrl.lastIndexOf("/");
						apkName = appUrl.substring((i + 1), appUrl.length());
					} catch (Exception ex) {
						apkName = String.valueOf(appUrl.hashCode());
					}

					// A name without '.apk' becomes the hash of the request URL plus '.apk', such
					// as '-12345.apk', so the saved name always contains that suffix.
					if (apkName.indexOf(".apk") == -1) {
						apkName = String.valueOf(url.hashCode()) + ".apk";
					}

					Looper.prepare();
					banner.installTask = new InstallTask(banner.getContext(),
							appUrl, banner.appId, adAppId, appName, apkName,
							appVerifier, activityVerifier, requestId,
							banner.secretKey, banner.deviceId, banner.userId,
							type, banner.signIn);

					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						String sdcardPath = Environment
								.getExternalStorageDirectory().getPath();
						String savePath = sdcardPath + "/download/";

						// With a storage root of /sdcard this gives /sdcard/download/game.apk,
						// whose length BannerDownloadCallback compares with the remote size.
						savePath = savePath + apkName;

						File file = new File(savePath);

						HttpRequester connector = new HttpRequester();
						connector.setSizeCallback(new BannerDownloadCallback(
								banner, file, savePath));
						connector.get(appUrl);
					} else {
						// Without mounted storage there is no local file to compare, so the task
						// runs directly; message 2 reports a failure to start it.
						try {
							banner.installTask.execute(new String[] {});
						} catch (Exception ex) {
							banner.handler.sendEmptyMessage(2);
						}
					}
				} else {
					AdsLogger.warn("PGS.ADS", "Invalid XML: Missing appUlr.");
				}
			} else {
				AdsLogger.warn("PGS.ADS",
						"Invalid XML: Missing <Success> tag.");
			}
		} else {
			AdsLogger.warn("PGS.ADS", "Invalid XML:" + "document is null.");
		}
	}
}
