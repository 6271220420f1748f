package com.renvadex.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvadex.ads.util.AdsLogger;

/** opens a watched app once it is installed (twin of net.quatatec.ads.PackageAddedReceiver) */
final class PackageAddedReceiver extends BroadcastReceiver {

	final AdsService service;

	PackageAddedReceiver(AdsService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		AdsLogger.debug("PGS.ADS", "AdsService installReceiver action:" + intent.getAction());
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
			new LaunchAppTask(service, intent.getDataString().substring(8)).execute();
		}
	}
}
