package net.quatatec.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.quatatec.ads.util.AdsLog;

final class PackageAddedReceiver extends BroadcastReceiver {
	
	final AdsService service;
	
	PackageAddedReceiver(AdsService service) {
		this.service = service;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		AdsLog.e("PGS.ADS", "AdsService installReceiver action:" + intent.getAction());
		if(intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
			String package_name = intent.getDataString().substring(8);
			//打开该软件
			LaunchAppTask launchTask = new LaunchAppTask(service ,package_name);
			launchTask.execute();
		}
	}
}
