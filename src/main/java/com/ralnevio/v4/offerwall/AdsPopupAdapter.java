/*
 * Shows a popup ad dialog. init builds the dialog and starts loading an ad, show displays it, and
 * close dismisses it. The dialog lives in a field that all three methods share.
 */
package com.ralnevio.v4.offerwall;

import android.app.Activity;
import android.os.Bundle;

import com.ralnevio.ads.AdDialog2;
import com.ralnevio.ads.AdRequest;
import com.ralnevio.v4.adapter.BaseWallAdapter;
import com.ralnevio.v4.config.AdConfig;

public class AdsPopupAdapter extends BaseWallAdapter {
	
	/**
	 * Null until init runs. close checks for null, but show uses the field directly, so init must
	 * come before show.
	 */
	AdDialog2 ad = null;

	@Override
	public boolean init(Activity r_activity, String name, String pid, Bundle params) {
		ad = new AdDialog2(r_activity);
		ad.loadAd(new AdRequest());
		return true;
	}

	@Override
	public boolean close(Activity r_activity, String name) {
		if(ad != null) {
			ad.dismiss();
		}
		return true;
	}

	@Override
	public boolean show(Activity r_activity, String name, String pid, Bundle params) throws Exception {
		ad.show(r_activity, 1.0d, AdConfig.getChanceAdUnitId());
		return true;
	}

}
