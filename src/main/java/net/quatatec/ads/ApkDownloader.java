package net.quatatec.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import net.quatatec.ads.util.AdsLog;
import net.quatatec.ads.util.KeyUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** downloads an offer's APK to /sdcard/download/, puts the app on the service's watch list and opens the installer */
final class ApkDownloader extends AsyncTask {
	/** keys (KeyUtils.toKey) of the urls being downloaded */
	static final Map<String, String> runningDownloads = new ConcurrentHashMap<String, String>();
	private final Context context;
	private final String appUrl, appId, adAppId, appName, apkName, installVerifier, activityVerifier,
			installRequestId, secretKey, deviceId, userId, activityTime, signIn;

	ApkDownloader(Context context, String appUrl, String appId, String adAppId, String appName, String apkName,
			String installVerifier, String activityVerifier, String installRequestId, String secretKey,
			String deviceId, String userId, String activityTime, String signIn) {
		this.context = context.getApplicationContext();
		this.appUrl = appUrl;
		this.appId = appId;
		this.adAppId = adAppId;
		this.appName = appName;
		this.apkName = apkName;
		this.installVerifier = installVerifier;
		this.activityVerifier = activityVerifier;
		this.installRequestId = installRequestId;
		this.secretKey = secretKey;
		this.deviceId = deviceId;
		this.userId = userId;
		this.activityTime = activityTime;
		this.signIn = signIn;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		File file = new File(Environment.getExternalStorageDirectory(), "download/" + apkName);
		String key = KeyUtils.toKey(appUrl);
		runningDownloads.put(key, appUrl);
		try {
			file.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(appUrl).openConnection();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n;
			while (!isCancelled() && (n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			conn.disconnect();
			if (!isCancelled()) {
				return file.getPath();
			}
		} catch (Exception e) {
			AdsLog.error("PGS.ADS", "download " + appName + " error:" + e.getMessage());
		} finally {
			runningDownloads.remove(key);
		}
		file.delete();
		return null;
	}

	@Override
	protected final void onPostExecute(Object path) {
		if (path != null) {
			install((String) path);
		} else {
			Toast.makeText(context, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

	/** cancels a running download */
	final void stop() {
		cancel(true);
	}

	/** puts the app on the service's watch list and opens the installer for the file */
	final void install(String path) {
		Intent watch = new Intent();
		watch.setAction("net.quatatec.ads.WatchInstall");
		watch.setPackage(context.getPackageName());
		watch.putExtra("install_verifier", installVerifier);
		watch.putExtra("activity_verifier", activityVerifier);
		watch.putExtra("install_request_id", installRequestId);
		watch.putExtra("app_id", appId);
		watch.putExtra("ad_app_id", adAppId);
		watch.putExtra("secret_key", secretKey);
		watch.putExtra("device_id", deviceId);
		watch.putExtra("USER_ID", userId);
		watch.putExtra("type", activityTime);
		watch.putExtra("sign_in", signIn);
		context.sendBroadcast(watch);

		Intent installer = new Intent(Intent.ACTION_VIEW);
		installer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installer.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		context.startActivity(installer);
	}
}
