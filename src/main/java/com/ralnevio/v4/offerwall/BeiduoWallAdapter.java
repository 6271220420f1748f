/*
 * Opens the Beiduo offer wall. init registers the configured app id and secret with the activity,
 * and show sets the pid as user id before opening the wall; close does nothing.
 */
package com.ralnevio.v4.offerwall;

import android.app.Activity;
import android.os.Bundle;

import com.bb.dd.BeiduoPlatform;
import com.ralnevio.v4.adapter.BaseWallAdapter;
import com.ralnevio.v4.config.AdConfig;

public class BeiduoWallAdapter extends BaseWallAdapter {

	@Override
	public boolean init(Activity r_activity, String name, String pid, Bundle params) {
		BeiduoPlatform.setAppId(r_activity, AdConfig.getBeiduoAppId(), AdConfig.getBeiduoAppSecret());
		return true;
	}

	@Override
	public boolean close(Activity r_activity, String name) {
		
		return true;
	}

	@Override
	public boolean show(Activity r_activity, String name, String pid,
			Bundle params) {
		// The user id is set again on every show, so each call can pass a different pid.
		BeiduoPlatform.setUserId(pid);
		BeiduoPlatform.showOfferWall();
		return true;
	}

}
