/*
 * Receiver-side listener for a check-in tracking request: on completion it posts a
 * ReceiverCheckinToast to the receiver's main handler, passing along the context and app name it
 * was built with.
 */
package com.talrelor.wall;

import android.content.Context;

import com.talrelor.wall.task.TrackLogListener;

final class ReceiverCheckinCallback implements TrackLogListener {
	final WallReceiver receiver;
	private final Context context;
	private final String appName;

	ReceiverCheckinCallback(WallReceiver receiver,
			Context context, String appName) {
		this.receiver = receiver;
		this.context = context;
		this.appName = appName;
	}

	@Override
	public final void onTrackLogged() {
		receiver.mainHandler.post(new ReceiverCheckinToast(this, this.context,
				this.appName));
	}
}
