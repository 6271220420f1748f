/*
 * Opens the Ads8 points wall; init and close do nothing and return true, so all the work happens
 * in show.
 */
package com.ralnevio.v4.offerwall;

import android.app.Activity;
import android.os.Bundle;

import com.telreto.util.PointsManager;
import com.ralnevio.v4.adapter.BaseWallAdapter;
import com.ralnevio.v4.config.AdConfig;

public class Ads8PointsAdapter extends BaseWallAdapter {

	@Override
	public boolean init(Activity r_activity, String name, String pid, Bundle params) {
		return true;
	}

	@Override
	public boolean close(Activity r_activity, String name) {
		return true;
	}

	@Override
	public boolean show(Activity r_activity, String name, String pid,
			Bundle params) {
		// A manager is fetched on every show with the configured Ads8 app id and the caller's pid;
		// getInsance is called as spelled.
		PointsManager manager = PointsManager.getInsance(r_activity, AdConfig.getAds8AppId(), pid);
		manager.showPointsWall();
		return true;
	}

}
