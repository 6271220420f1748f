package com.renvadex.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvadex.ads.util.AdsLogger;

/** puts an offer app on the service's watch list (twin of net.quatatec.ads.WatchInstallReceiver) */
final class WatchInstallReceiver extends BroadcastReceiver {

	final AdsService service;

	WatchInstallReceiver(AdsService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		if (!"com.renvadex.ads.WatchInstall".equals(intent.getAction()) || extras == null) {
			AdsLogger.debug("PGS.ADS", "WatchInstall extras missing.");
			return;
		}
		WatchInstallInfo watchInfo = new WatchInstallInfo(service);
		watchInfo.setInstallVerifier(extras.getString("install_verifier"));
		watchInfo.setActivityVerifier(extras.getString("activity_verifier"));
		watchInfo.setInstallRequestID(extras.getString("install_request_id"));
		watchInfo.setAppID(extras.getString("app_id"));
		watchInfo.setAdAppID(extras.getString("ad_app_id"));
		watchInfo.setSecretKey(extras.getString("secret_key"));
		watchInfo.setDeviceID(extras.getString("device_id"));
		watchInfo.setUserID(extras.getString("USER_ID"));
		watchInfo.setActivityTime(extras.getString("type"));
		watchInfo.setSignIn(extras.getString("sign_in"));
		service.pendingMap.put(extras.getString("install_verifier"), watchInfo);
	}
}
