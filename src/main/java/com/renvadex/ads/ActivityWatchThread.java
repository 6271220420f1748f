package com.renvadex.ads;

import android.app.ActivityManager;
import android.content.Context;

import com.renvadex.ads.util.AdsLogger;

/** every second: is a watched app in front, its target activity reached, its time in front long enough (twin of net.quatatec.ads.ActivityWatchThread) */
final class ActivityWatchThread extends Thread {

	final AdsService service;

	ActivityWatchThread(AdsService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		while (!AdsService.stopped) {
			try {
				if (service.pendingMap.size() > 0) {
					service.activityManager = (ActivityManager) service.context.getSystemService(Context.ACTIVITY_SERVICE);
					service.topActivity = AdsService.getTopActivity(service.context);
					service.currentPackage = service.topActivity.getPackageName();
					if (service.pendingMap.containsKey(service.currentPackage)) {
						if (!service.currentActivity.equals(service.currentPackage)) {
							AdsService.lastCheckTime = System.currentTimeMillis();
							service.currentActivity = service.currentPackage;
						}
						service.callback = (WatchInstallInfo) service.pendingMap.get(service.currentPackage);
						if (!service.callback.isActivityCompleted() && service.callback.getActivityVerifier() != null
								&& service.callback.getActivityVerifier().length() > 0
								&& service.callback.getActivityVerifier().equalsIgnoreCase(service.topActivity.getClassName())) {
							service.callback.setType("activity");
							new AdActionTask(service, service.callback, service.currentPackage, 1).execute();
						}
						if (!service.callback.isTimeCompleted()
								&& (System.currentTimeMillis() - AdsService.lastCheckTime) > Integer.valueOf(service.callback.getActivityTime())) {
							service.callback.setType("times");
							new AdActionTask(service, service.callback, service.currentPackage, 2).execute();
						}
					} else {
						service.currentActivity = "";
						service.callback = null;
						AdsService.lastCheckTime = System.currentTimeMillis();
					}
				}
			} catch (Exception e) {
				AdsLogger.debug("PGS.ADS", "activityAdsThread error:" + e.toString());
			}
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				AdsLogger.debug("PGS.ADS", "activityAdsThread interrupted exception:" + e.getMessage());
			}
		}
	}
}
