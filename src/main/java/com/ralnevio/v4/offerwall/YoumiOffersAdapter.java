/*
 * Sets up and opens the Youmi offers wall. init turns on server callbacks, sets debug logging by
 * channel, registers the configured app id and secret, then signals app launch. show sets the pid
 * when one is given, opens the wall dialog and logs a config check, and close signals app exit.
 */
package com.ralnevio.v4.offerwall;

import android.app.Activity;
import android.os.Bundle;

import com.ralnevio.v4.adapter.BaseWallAdapter;
import com.ralnevio.v4.config.AdConfig;
import com.ralnevio.v4.tools.LogTool;
import net.youmi.android.AdManager;
import net.youmi.android.offers.OffersManager;

public class YoumiOffersAdapter extends BaseWallAdapter {

	@Override
	public boolean init(Activity r_activity, String name, String pid, Bundle params) {
		OffersManager.setUsingServerCallBack(true);
		// Debug logging is on only when AdConfig.channel equals "youmi_android"; a null channel
		// falls to the else branch, which turns it off.
		if(AdConfig.channel != null && AdConfig.channel.equals("youmi_android")) {
			AdManager.getInstance(r_activity).setEnableDebugLog(true);
		}else {
			AdManager.getInstance(r_activity).setEnableDebugLog(false);
		}
		AdManager.getInstance(r_activity).init(AdConfig.getYoumiAppId(), AdConfig.getYoumiAppSecret(), false);
		OffersManager.getInstance(r_activity).onAppLaunch();
		return true;
	}

	@Override
	public boolean close(Activity r_activity, String name) {
		OffersManager offersManager = OffersManager.getInstance(r_activity);
		offersManager.onAppExit();
		return true;
	}

	@Override
	public boolean show(Activity r_activity, String name, String pid,
			Bundle params) {
		if(pid != null) {
			// A null pid skips this step, so the wall opens without a custom user id set by this
			// call.
			OffersManager.getInstance(r_activity).setCustomUserId(pid);
		}
		OffersManager.getInstance(r_activity).showOffersWallDialog(r_activity);
		// The check result is only logged under the tag "youmi"; it does not affect the return
		// value.
		LogTool.logDebugWithTag("youmi", "is ad config ok:"+OffersManager.getInstance(r_activity).checkOffersAdConfig());
		return true;
	}

}
