/*
 * Opens the Sydedor offer wall for one user. init configures the SDK with the app id, the secret
 * key, the activity, a notifier and the pid as client user id, then keeps the resulting
 * connection. show opens the offers on that connection, and close shuts it.
 */
package com.ralnevio.v4.offerwall;

import android.app.Activity;
import android.os.Bundle;

import com.ralnevio.v4.adapter.BaseWallAdapter;
import com.ralnevio.v4.config.AdConfig;
import com.sydedor.AdPublisher.AppConfig;
import com.sydedor.AdPublisher.AppConnect;

/**
 * Sydedor adapter; init builds the config and keeps the AppConnect instance for show and close.
 */
public class AppConnectWallAdapter extends BaseWallAdapter {
	
	/**
	 * Set only by init. close skips a null value, but show uses it directly, so show needs an
	 * earlier init.
	 */
	private AppConnect appConnect;

	@Override
	public boolean init(Activity r_activity, String name, String pid, Bundle params) {
		AppConfig appConfig = new AppConfig();
		appConfig.setAppID(AdConfig.getSydedorAppId());
		appConfig.setSecretKey(AdConfig.getSydedorSecretKey());
		appConfig.setCtx(r_activity);
		// The notifier holds a reference back to this adapter as its owner.
		appConfig.setReceiveNotifier(new ReceiveNotifierImpl(this));
		appConfig.setClientUserID(pid);
		appConnect = AppConnect.getInstance(appConfig);
		return true;
	}

	@Override
	public boolean close(Activity r_activity, String name) {
		if(appConnect != null) {
			appConnect.close();
		}
		return true;
	}

	@Override
	public boolean show(Activity r_activity, String name, String pid,
			Bundle params) {
		appConnect.ShowAdsOffers();
		return true;
	}

}
