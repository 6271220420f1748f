/*
 * Listener for a tracking request started from the receiver; on completion it posts a
 * ReceiverDownloadToast to the receiver's main handler and forwards the task type so the toast can
 * choose between task-completed and check-in wording.
 */
package com.talrelor.wall;

import android.content.Context;

import com.talrelor.wall.task.TrackLogListener;

final class ReceiverDownloadCallback implements TrackLogListener {
	final WallReceiver receiver;
	private final Context context;
	private final String appName;
	private final String taskType;

	ReceiverDownloadCallback(WallReceiver receiver,
			Context context, String appName, String taskType) {
		this.receiver = receiver;
		this.context = context;
		this.appName = appName;
		this.taskType = taskType;
	}

	@Override
	public final void onTrackLogged() {
		receiver.mainHandler.post(new ReceiverDownloadToast(this, this.context, this.appName,
				this.taskType));
	}
}
