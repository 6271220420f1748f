/*
 * Opens the Midi wall. init names the wall activity class and then registers the configured app id
 * and secret, and show sets the pid as the user parameter when one is given before showing the
 * offers; close does nothing.
 */
package com.ralnevio.v4.offerwall;

import android.app.Activity;
import android.os.Bundle;

import com.ralnevio.v4.adapter.BaseWallAdapter;
import com.ralnevio.v4.config.AdConfig;

import net.ralvarex.wall.sdk.AdWall;

public class MidiWallAdapter extends BaseWallAdapter {

	@Override
	public boolean init(Activity r_activity, String name, String pid, Bundle params) {
		// The activity is named by a fully qualified class-name string, so renaming that class
		// means changing this literal as well.
		AdWall.setUserActivity(r_activity, "net.ralvarex.wall.sdk.MyWallActivity");
		AdWall.init(r_activity, AdConfig.getMidiAppId(), AdConfig.getMidiAppSecret());
		return true;
	}

	@Override
	public boolean close(Activity r_activity, String name) {
		return true;
	}

	@Override
	public boolean show(Activity r_activity, String name, String pid ,
			Bundle params) {	
		if(pid != null) {
			AdWall.setUserParam(pid);
		}
		AdWall.showAppOffers(null);
		return true;
	}

}
