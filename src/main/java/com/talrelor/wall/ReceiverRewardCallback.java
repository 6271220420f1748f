/*
 * On tracking completion posts a ReceiverRewardToast to the receiver's main handler, forwarding
 * the living time so the toast can stay silent when a trial period was set.
 */
package com.talrelor.wall;

import android.content.Context;

import com.talrelor.wall.task.TrackLogListener;

final class ReceiverRewardCallback implements TrackLogListener {
	final WallReceiver receiver;
	private final long livingTime;
	private final Context context;
	private final String appName;

	ReceiverRewardCallback(WallReceiver receiver,
			long livingTime, Context context, String appName) {
		this.receiver = receiver;
		this.livingTime = livingTime;
		this.context = context;
		this.appName = appName;
	}

	@Override
	public final void onTrackLogged() {
		receiver.mainHandler.post(new ReceiverRewardToast(this, this.livingTime,
				this.context, this.appName));
	}
}
