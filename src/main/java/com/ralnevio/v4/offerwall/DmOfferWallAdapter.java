/*
 * Opens the Domob offer wall. init registers the configured publisher id, and show sets the pid as
 * user id when one is given, then opens the wall through the activity's instance; close does
 * nothing.
 */
package com.ralnevio.v4.offerwall;

import android.app.Activity;
import android.os.Bundle;

import cn.dm.android.DMOfferWall;

import com.ralnevio.v4.adapter.BaseWallAdapter;
import com.ralnevio.v4.config.AdConfig;

public class DmOfferWallAdapter extends BaseWallAdapter {

	@Override
	public boolean init(Activity r_activity, String name, String pid, Bundle params) {
		DMOfferWall.init(r_activity, AdConfig.getDomobPublisherId());
		return true;
	}

	@Override
	public boolean close(Activity r_activity, String name) {
		return true;
	}

	@Override
	public boolean show(Activity r_activity, String name, String pid,
			Bundle params) {
		// A null pid skips setUserId, so this call leaves the user id unchanged.
		if(pid != null) {
			DMOfferWall.getInstance(r_activity).setUserId(pid);
		}
		
		DMOfferWall.getInstance(r_activity).showOfferWall(r_activity);
		return true;
	}

}
