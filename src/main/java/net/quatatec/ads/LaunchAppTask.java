package net.quatatec.ads;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import net.quatatec.ads.util.AdsLog;

final class LaunchAppTask extends AsyncTask {
	
	private String packageName;
	
	final AdsService service;
	
	public LaunchAppTask(AdsService service, String packageName) {
		this.packageName = packageName;
		this.service = service;
	}
	
	private Boolean launchApp() {
		boolean result = false;
		if(service.mapInstallWatchPool.containsKey(packageName)) {
			//打开该软件
			try {
				PackageManager pm = service.context.getPackageManager();
				Intent intent_marchet = pm.getLaunchIntentForPackage(packageName);
				intent_marchet.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				service.context.startActivity(intent_marchet);
				result = true;
			} catch(Exception e) {
				AdsLog.d("PGS.ADS", "start app error:[" + "packageName=" + packageName + "][message=[" + e.getMessage() + "]");
			}
		}
		return result;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return launchApp();
	}
}
