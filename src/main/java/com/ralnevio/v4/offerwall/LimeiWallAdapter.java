/*
 * Opens the Limei ad wall activity. show stores the pid in a static field of that activity class
 * and then starts the activity, while init and close do nothing.
 */
package com.ralnevio.v4.offerwall;

import android.app.Activity;
import android.os.Bundle;

import com.ralnevio.v4.adapter.BaseWallAdapter;
import com.ralnevio.v4.tools.ActivityTool;
import com.raltetra.m.activity.LimeiAdwallActivity;

public class LimeiWallAdapter extends BaseWallAdapter {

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
		// Set before startActivity so that the value is in place when the activity is created. The
		// field is static, so each show overwrites the previous pid.
		LimeiAdwallActivity.a = pid;
		ActivityTool.startActivity(r_activity, LimeiAdwallActivity.class, false);
		return true;
	}

}
