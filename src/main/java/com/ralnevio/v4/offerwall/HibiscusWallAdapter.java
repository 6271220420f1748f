/*
 * Opens the Hibiscus wall. init registers the configured app id and secret with the activity, and
 * show sets the pid as the user parameter before opening the UI; close does nothing.
 */
package com.ralnevio.v4.offerwall;

import android.app.Activity;
import android.os.Bundle;

import com.ralnevio.v4.adapter.BaseWallAdapter;
import com.ralnevio.v4.config.AdConfig;
import com.wG1Tpb.OzZZeZA9b.FOsaIW8j.HibiscusDaoInit;

public class HibiscusWallAdapter extends BaseWallAdapter {

	@Override
	public boolean init(Activity r_activity, String name, String pid, Bundle params) {
		HibiscusDaoInit.InitHibiscusPara(AdConfig.getHibiscusAppId(), AdConfig.getHibiscusAppSecret(), r_activity);
		return true;
	}

	@Override
	public boolean close(Activity r_activity, String name) {
		return true;
	}

	@Override
	public boolean show(Activity r_activity, String name, String pid,
			Bundle params) {
		// Unlike several other adapters here, show passes the pid without a null check.
		HibiscusDaoInit.setHibiscusUsrPara(pid, r_activity);
		HibiscusDaoInit.showHibiscusUi(r_activity);
		return true;
	}

}
