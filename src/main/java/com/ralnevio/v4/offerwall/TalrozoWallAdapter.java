package com.ralnevio.v4.offerwall;

import android.app.Activity;
import android.os.Bundle;

import cn.talrozo.Talrozo;

import com.ralnevio.v4.adapter.BaseWallAdapter;
import com.ralnevio.v4.config.AdConfig;

/**
 * Talrozo adapter; the pid is bound at init, and show opens the wall with a score listener.
 */
public class TalrozoWallAdapter extends BaseWallAdapter {

	@Override
	public boolean init(Activity r_activity, String name, String pid, Bundle params) {
		
		Talrozo.initTalrozo(r_activity, AdConfig.getTalrozoAppId(), pid);
		
		return true;
	}

	@Override
	public boolean close(Activity r_activity, String name) {
	
		return true;
	}

	@Override
	public boolean show(Activity r_activity, String name, String pid,
			Bundle params) {

		// A new listener is created on each show; its callbacks do nothing.
		Talrozo.showOffers(r_activity, new TalrozoScoreCallback(this));
		return true;
	}

}
