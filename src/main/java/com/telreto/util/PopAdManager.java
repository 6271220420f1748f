/*
 * Shows pop-up ads in a dialog. showAd runs AdManager's ShowAsyncTask with a TYPE_POP config. The
 * displayAd override builds an AdDialog from the AdServer and config, hands it the shared handler,
 * and shows it. closeAd closes the dialog only while it is showing.
 */
package com.telreto.util;

import android.app.Activity;

import com.telreto.AdDialog;
import com.telreto.bean.AdServer;
import com.telreto.view.AdView;

public class PopAdManager extends AdManager {
	private AdDialog adDialog;

	public PopAdManager(Activity activity, String spaceId) {
		super(activity, spaceId);
	}

	@Override
	void displayAd(AdServer adServer, AdManager.AdConfig config) {
		// Each display creates a new dialog and replaces the field, so closeAd acts only on the
		// most recent one.
		adDialog = new AdDialog(ac);
		adDialog.setAdServer(adServer);
		adDialog.setConfig(config);
		adDialog.setmHandler(mHandler);
		adDialog.show();
	}

	@Override
	public void closeAd() {
		if (adDialog != null) {
			if (adDialog.isShowing()) {
				adDialog.close();
			}
		}
	}

	@Override
	public void showAd() {
		new AdManager.ShowAsyncTask(this,
				new AdManager.AdConfig(AdView.AdType.TYPE_POP, false)).execute("");
	}

}
