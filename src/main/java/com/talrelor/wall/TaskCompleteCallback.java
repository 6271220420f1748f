package com.talrelor.wall;

import com.talrelor.wall.task.TrackLogListener;

final class TaskCompleteCallback implements TrackLogListener {
	final WallWebViewClient client;
	private final long livingTime;
	private final String appName;

	TaskCompleteCallback(WallWebViewClient paramWallWebViewClient,
			long paramLong, String paramString) {
		this.client = paramWallWebViewClient;
		this.livingTime = paramLong;
		this.appName = paramString;
	}

	@Override
	public final void onTrackLogged() {
		client.handler.post(new TaskCompleteToast(this, this.livingTime, this.appName));
	}
}
