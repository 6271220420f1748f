/*
 * Listener attached to the trial-start tracking request in WallWebViewClient.startTrialTask; on
 * completion it posts a TaskCompleteToast to the client's main-looper handler with the task's
 * living time.
 */
package com.talrelor.wall;

import com.talrelor.wall.task.TrackLogListener;

final class TaskCompleteCallback implements TrackLogListener {
	final WallWebViewClient client;
	private final long livingTime;
	private final String appName;

	TaskCompleteCallback(WallWebViewClient client,
			long livingTime, String appName) {
		this.client = client;
		this.livingTime = livingTime;
		this.appName = appName;
	}

	@Override
	public final void onTrackLogged() {
		client.handler.post(new TaskCompleteToast(this, this.livingTime, this.appName));
	}
}
