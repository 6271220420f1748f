/*
 * Runs when a check-in tracking request completes and posts a CheckinToast naming the app to the
 * web client's main-looper handler, so the toast is shown on the UI thread.
 */
package com.talrelor.wall;

import com.talrelor.wall.task.TrackLogListener;

final class CheckinCallback implements TrackLogListener {
	final WallWebViewClient client;
	private final String appName;

	CheckinCallback(WallWebViewClient client,
			String appName) {
		this.client = client;
		this.appName = appName;
	}

	@Override
	public final void onTrackLogged() {
		client.handler.post(new CheckinToast(this, this.appName));
	}
}
