/*
 * Opens the Waps offers. init creates the AppConnect instance with the configured app id, secret
 * and activity. show and close fetch it again by activity alone, one to show offers for the pid
 * and the other to close it.
 */
package com.ralnevio.v4.offerwall;

import android.app.Activity;
import android.os.Bundle;

import cn.waps.AppConnect;

import com.ralnevio.v4.adapter.BaseWallAdapter;
import com.ralnevio.v4.config.AdConfig;

public class WapsOffersAdapter extends BaseWallAdapter {


	@Override
	public boolean init(Activity r_activity, String name, String pid, Bundle params) {
		// Only the call matters here: the local is unused, and later methods fetch the instance
		// again by activity.
		AppConnect app = AppConnect.getInstance(AdConfig.getWapsAppId(), AdConfig.getWapsAppSecret(), r_activity);
		return true;
	}

	@Override
	public boolean close(Activity r_activity, String name) {
		AppConnect appConnect = AppConnect.getInstance(r_activity);
		appConnect.close();
		return true;
	}

	@Override
	public boolean show(Activity r_activity, String name, String pid,
			Bundle params) {
		AppConnect appConnect = AppConnect.getInstance(r_activity);
		appConnect.showOffers(r_activity, pid);
		return true;
	}

}
