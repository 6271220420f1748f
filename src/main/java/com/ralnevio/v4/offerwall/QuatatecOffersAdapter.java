/*
 * Opens the Quatatec offers. init passes the configured app id, secret and pid to the shared
 * AdsManager. show and close each get an Offers handle from the activity, one to show offers for
 * the pid and the other to call ondestory.
 */
package com.ralnevio.v4.offerwall;

import android.app.Activity;
import android.os.Bundle;

import com.ralnevio.v4.adapter.BaseWallAdapter;
import com.ralnevio.v4.config.AdConfig;

import net.quatatec.ads.AdsManager;
import net.quatatec.ads.Offers;

/**
 * Quatatec adapter; the pid is bound in init, and show passes it again.
 */
public class QuatatecOffersAdapter extends BaseWallAdapter {

	@Override
	public boolean init(Activity r_activity, String name, String pid, Bundle params) {
		AdsManager adsManager = AdsManager.getInstance(r_activity);
		adsManager.init( AdConfig.getQuatatecAppId(), AdConfig.getQuatatecAppSecret(), pid);
		return true;
	}

	@Override
	public boolean close(Activity r_activity, String name) {
		// No handle is kept in a field, so close and show each fetch their own through
		// Offers.Init.
		Offers offersManager = Offers.Init(r_activity);
		offersManager.ondestory();
		return true;
	}

	@Override
	public boolean show(Activity r_activity, String name, String pid, Bundle params) {
		Offers offersManager = Offers.Init(r_activity);
		offersManager.ShowAdsOffers(pid);
		return true;
	}

}
