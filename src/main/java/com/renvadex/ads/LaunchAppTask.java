package com.renvadex.ads;

import android.content.Intent;
import android.os.AsyncTask;

import com.renvadex.ads.util.AdsLogger;

/** opens a newly installed app that is on the watch list (twin of net.quatatec.ads.LaunchAppTask) */
final class LaunchAppTask extends AsyncTask {

	private String packageName;

	final AdsService service;

	LaunchAppTask(AdsService service, String packageName) {
		this.packageName = packageName;
		this.service = service;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		if (service.pendingMap.containsKey(packageName)) {
			try {
				Intent intent = service.context.getPackageManager().getLaunchIntentForPackage(packageName);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				service.context.startActivity(intent);
				return true;
			} catch (Exception e) {
				AdsLogger.debug("PGS.ADS", "start app error:[packageName=" + packageName + "][message=" + e.getMessage() + "]");
			}
		}
		return false;
	}
}
