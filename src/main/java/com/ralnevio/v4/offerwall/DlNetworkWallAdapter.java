/*
 * Drives the DlNetwork SDK's entry class. init passes it the activity and the configured app id,
 * and show may pass the pid before a final call with the activity alone; close does nothing.
 */
package com.ralnevio.v4.offerwall;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ralnevio.v4.adapter.BaseWallAdapter;
import com.ralnevio.v4.config.AdConfig;
import com.dlnetwork.a_2;

public class DlNetworkWallAdapter extends BaseWallAdapter {

	@Override
	public boolean init(Activity r_activity, String name, String pid, Bundle params) {
		a_2.a(r_activity, AdConfig.getDlNetworkAppId());
		return true;
	}

	@Override
	public boolean close(Activity r_activity, String name) {
		return true;
	}

	@Override
	public boolean show(Activity r_activity, String name, String pid,
			Bundle params) {
		// A null pid skips this call, so show makes only the activity-only call.
		if(pid != null) {
			// The cast gives overload resolution a Context, so this call can bind to a different
			// overload than the uncast call in init.
			a_2.a((Context)r_activity, pid);
		}
		a_2.a(r_activity);
		return true;
	}

}
