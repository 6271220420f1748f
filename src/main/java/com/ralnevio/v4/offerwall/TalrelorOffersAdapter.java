package com.ralnevio.v4.offerwall;

import android.app.Activity;
import android.os.Bundle;

import com.ralnevio.v4.adapter.BaseWallAdapter;
import com.ralnevio.v4.config.AdConfig;

import org.json.JSONObject;

/**
 * Offer wall adapter for Talrelor; init and close do nothing, so show can be called without any
 * setup step.
 */
public class TalrelorOffersAdapter extends BaseWallAdapter {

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
			Bundle params) throws Exception {
		String userId = AdConfig.getTalrelorUserId();
		JSONObject extInfo = new JSONObject();
		// The placement id travels inside the extra JSON object rather than as the user id.
		extInfo.put("pid", pid);
		com.talrelor.wall.OffersManager.showOffers(r_activity, userId, extInfo);
		return true;
	}

}
