package net.quatatec.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.quatatec.ads.util.AdsLog;

final class WatchInstallReceiver extends BroadcastReceiver {
	
	final AdsService service;
	
	WatchInstallReceiver(AdsService service) {
		this.service = service;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			AdsLog.e("PGS.ADS", "AdsService addWatchInstallReceiver action:" + action);
			if(action.equals("net.quatatec.ads.WatchInstall")) {
				Bundle extras = intent.getExtras();
				if(extras != null) {
					String installVerifier = extras.getString("install_verifier");
					String activityVerifier = extras.getString("activity_verifier");
					String installRequestID = extras.getString("install_request_id");
					String secretKey = extras.getString("secret_key");
					String deviceID = extras.getString("device_id");
					String appID = extras.getString("app_id");
					String adAppID = extras.getString("ad_app_id");
					String userID = extras.getString("USER_ID");
					String type = extras.getString("type");
					String signIn = extras.getString("sign_in");
					WatchInstallInfo watchInfo = new WatchInstallInfo(service);
					watchInfo.setInstallVerifier(installVerifier);
					watchInfo.setActivityVerifier(activityVerifier);
					watchInfo.setInstallRequestID(installRequestID);
					watchInfo.setAppID(appID);
					watchInfo.setAdAppID(adAppID);
					watchInfo.setSecretKey(secretKey);
					watchInfo.setDeviceID(deviceID);
					watchInfo.setUserID(userID);
					watchInfo.setActivityTime(type);
					watchInfo.setSignIn(signIn);
					//放入到监视池中
					service.mapInstallWatchPool.put(installVerifier, watchInfo);
				} else {
					AdsLog.d("PGS.ADS", "addWatchInstallReceiver extras missing.");
				}
			}
		} catch(Exception e) {
			AdsLog.d("PGS.ADS", "AdsService addWatchInstallReceiver on receive exception:"+e.getMessage());
		}
	}
}
