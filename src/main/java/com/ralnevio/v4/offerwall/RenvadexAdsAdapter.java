/*
 * Opens the Renvadex offers. init sets up the shared AdsManager with the configured app id, secret
 * and pid, show passes the pid to the OffersManager, and close destroys that manager and clears
 * the flag.
 */
package com.ralnevio.v4.offerwall;

import android.app.Activity;
import android.os.Bundle;

import com.ralnevio.v4.adapter.BaseWallAdapter;
import com.ralnevio.v4.config.AdConfig;
import com.renvadex.ads.AdsManager;
import com.renvadex.ads.OffersManager;

/**
 * Renvadex adapter; initialized tracks whether the SDK is set up, so init can run again.
 */
public class RenvadexAdsAdapter extends BaseWallAdapter {
	
	boolean initialized = false;

	@Override
	public boolean init(Activity r_activity, String name, String pid, Bundle params) {
		// A repeated init runs close first, so the offers manager is torn down and the flag
		// cleared before the SDK is set up again with the new pid.
		if(initialized) {
			close(r_activity, name);
		}
		AdsManager adsManager = AdsManager.getInstance(r_activity);
		adsManager.init( AdConfig.getRenvadexAppId(), AdConfig.getRenvadexAppSecret(), pid);
		initialized = true;
		return true;
	}

	@Override
	public boolean close(Activity r_activity, String name) {
		OffersManager offersManager = OffersManager.getInstance(r_activity);
		offersManager.ondestory();
		initialized = false;
		return true;
	}

	@Override
	public boolean show(Activity r_activity, String name, String pid, Bundle params) {
		OffersManager offersManager = OffersManager.getInstance(r_activity);
		// For pid "42" the argument is "pid=42"; string concatenation turns a null pid into
		// "pid=null".
		offersManager.showAdsOffers("pid="+pid);
		return true;
	}

}
