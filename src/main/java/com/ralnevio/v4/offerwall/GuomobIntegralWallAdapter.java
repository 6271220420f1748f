/*
 * Opens the Guomob integral wall. init sets the service type with the activity, and show hands the
 * pid to the shared instance's show; close does nothing.
 */
package com.ralnevio.v4.offerwall;

import android.app.Activity;
import android.os.Bundle;

import cn.guomob.android.intwal.OpenIntegralWall;

import com.ralnevio.v4.adapter.BaseWallAdapter;

public class GuomobIntegralWallAdapter extends BaseWallAdapter {

	@Override
	public boolean init(Activity r_activity, String name, String pid, Bundle params) {
		OpenIntegralWall.initServiceType(r_activity);
		return true;
	}

	@Override
	public boolean close(Activity r_activity, String name) {
		return true;
	}

	@Override
	public boolean show(Activity r_activity, String name, String pid,
			Bundle params)  {
		
		// The pid is passed straight through, null included.
		OpenIntegralWall.getInstance().show(pid);

		return true;
	}

}
