package net.quatatec.ads;

import android.app.ActivityManager;
import android.content.Context;

import net.quatatec.ads.util.AdsLog;

final class ActivityWatchThread extends Thread {
	
	final AdsService service;
	
	ActivityWatchThread(AdsService service) {
		this.service = service;
	}
	
	@Override
	public final void run() {
		while(!AdsService.isStopped) {
			try {
				AdsLog.e("PGS.ADS", "mapInstallWatchPool size:" + String.valueOf(service.mapInstallWatchPool.size()));
				if(service.mapInstallWatchPool.size() > 0) {
					service.activityManager = (ActivityManager)service.context.getSystemService(Context.ACTIVITY_SERVICE);
					service.topActivity = AdsService.getTopActivity(service.context);
					service.currentPackageName = service.topActivity.getPackageName();
					if(service.mapInstallWatchPool.containsKey(service.currentPackageName)) {
						if(!service.lastPackageName .equals(service.currentPackageName)) {//不相同则记录时间~
							AdsService.watchStartTime = System.currentTimeMillis();
							service.lastPackageName = service.currentPackageName;
						}
						service.currentWatchInfo = service.mapInstallWatchPool.get(service.currentPackageName);
						if(!service.currentWatchInfo.isActivityCompleted()) {//activite条件并未完成
							if(service.currentWatchInfo.getActivityVerifier()!=null && (service.currentWatchInfo.getActivityVerifier().length()>0) && service.currentWatchInfo.getActivityVerifier().equalsIgnoreCase(service.topActivity.getClassName())) {
								service.currentWatchInfo.setType("activity");
								AdActionTask adActionTask = new AdActionTask(service, service.currentWatchInfo, service.currentPackageName, 1);
								adActionTask.execute();
							}
						}
						if(!service.currentWatchInfo.isTimeCompleted()) {
							if((System.currentTimeMillis() - AdsService.watchStartTime) > Integer.valueOf(service.currentWatchInfo.getActivityTime())) {
								service.currentWatchInfo.setType("times");
								AdActionTask adActionTask = new AdActionTask(service, service.currentWatchInfo, service.currentPackageName, 2);
								adActionTask.execute();
							}
						}
					} else {
						service.clearAppData();
						AdsService.watchStartTime = System.currentTimeMillis();
					}
				}
			} catch (Exception e) {
				AdsLog.d("PGS.ADS", "activityAdsThread error:" + e.toString());
				e.printStackTrace();
			}
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				AdsLog.d("PGS.ADS", "activityAdsThread interrupted exception:"+e.getMessage());
			}
		}
	}
}
