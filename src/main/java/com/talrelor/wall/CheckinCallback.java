package com.talrelor.wall;

import com.talrelor.wall.task.TrackLogListener;

final class CheckinCallback implements TrackLogListener {
	final WallWebViewClient client;
	private final String appName;

	CheckinCallback(WallWebViewClient paramWallWebViewClient,
			String paramString) {
		this.client = paramWallWebViewClient;
		this.appName = paramString;
	}

	@Override
	public final void onTrackLogged() {
		client.handler.post(new CheckinToast(this, this.appName));
	}
}
