package net.quatatec.ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import java.io.File;

import net.quatatec.ads.network.AdsCacheHelper;
import net.quatatec.ads.util.AdsLog;
import net.quatatec.ads.util.AdsUtils;
import net.quatatec.ads.util.KeyUtils;

import org.w3c.dom.Document;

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
		AppInfoWebViewClient client = thread.client;
		Document resp = AdsUtils.parseXml(xml);
		if (resp != null) {
			// parsing xml
			String success = AdsUtils.getNodeValue(resp.getElementsByTagName("Success"));
			if (success != null && success.toLowerCase().equals("true")) {
				String downloadUrl = AdsUtils.getNodeValue(resp.getElementsByTagName("AppUrl"));
				String adAppId = AdsUtils.getNodeValue(resp.getElementsByTagName("AdAppID"));
				String appName = AdsUtils.getNodeValue(resp.getElementsByTagName("AppName"));
				String installVerifier = AdsUtils.getNodeValue(resp.getElementsByTagName("AppInstallVerifier"));
				String activityVerifier = AdsUtils.getNodeValue(resp.getElementsByTagName("ActivityVerifier"));
				String installRequestID = AdsUtils.getNodeValue(resp.getElementsByTagName("InstallRequestID"));
				String type = AdsUtils.getNodeValue(resp.getElementsByTagName("ActivityTime"));
				if (downloadUrl != null) {
					if (installVerifier != null && installVerifier != "" && AdsUtils.isAppInstalled(client.view.context, installVerifier)) {// check installed
						Message message = new Message();
						message.what = 0;
						Bundle b = new Bundle();
						b.putString("currency_pkgname", installVerifier);
						message.setData(b);
						client.view.handler.sendMessage(message);
						// 将安装的试用程序和要验证的数据写入到待安装队列
						Intent int_watch = new Intent();
						int_watch.setAction("net.quatatec.ads.WatchInstall");
						int_watch.setPackage(client.view.context.getPackageName());
						int_watch.putExtra("install_verifier", installVerifier);
						int_watch.putExtra("activity_verifier", activityVerifier);
						int_watch.putExtra("install_request_id", installRequestID);
						int_watch.putExtra("app_id", client.view.appId);
						int_watch.putExtra("ad_app_id", adAppId);
						int_watch.putExtra("secret_key", client.view.secretKey);
						int_watch.putExtra("device_id", client.view.deviceId);
						int_watch.putExtra("USER_ID", client.view.userId);
						int_watch.putExtra("type", type);
						int_watch.putExtra("sign_in", client.view.signIn);
						client.view.context.sendBroadcast(int_watch);
					} else {
						String fileName = "";
						try {
							fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
						} catch (Exception e) {
							fileName = String.valueOf(downloadUrl.hashCode());
						}
						if (fileName.indexOf(".apk") == -1)
							fileName = String.valueOf(url.hashCode()) + ".apk";

						if (!ApkDownloader.runningDownloads.containsKey(KeyUtils.toKey(downloadUrl))) {
							client.view.downloadTask = new ApkDownloader(client.view.context, downloadUrl, client.view.appId, adAppId, appName,
									fileName, installVerifier, activityVerifier, installRequestID, client.view.secretKey, client.view.deviceId,
									client.view.userId, type, client.view.signIn);
							if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
								String dirPath = Environment.getExternalStorageDirectory().getPath() + "/download/";
								String fullPath = dirPath + fileName;
								File file = new File(fullPath);
								AdsCacheHelper helper = new AdsCacheHelper();
								helper.setProgressListener(new DownloadCallback(client, file, fullPath));
								helper.start(downloadUrl);
							} else {
								try {
									client.view.downloadTask.execute();
								} catch (Exception e) {
									client.view.handler.sendEmptyMessage(2);
								}
							}
						} else {
							client.view.handler.sendEmptyMessage(4);
						}
					}
				} else {
					AdsLog.d("PGS.ADS", "Invalid XML: Missing appUlr.");
				}
			} else {
				AdsLog.d("PGS.ADS", "Invalid XML: Missing <Success> tag.");
			}
		} else {
			AdsLog.d("PGS.ADS", "Invalid XML:document is null.");
		}
	}
}
