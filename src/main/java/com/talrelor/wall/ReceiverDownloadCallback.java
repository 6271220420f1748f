package com.talrelor.wall;

import android.content.Context;

import com.talrelor.wall.task.TrackLogListener;

final class ReceiverDownloadCallback implements TrackLogListener {
	final WallReceiver receiver;
	private final Context context;
	private final String appName;
	private final String taskType;

	ReceiverDownloadCallback(WallReceiver paramWallReceiver,
			Context paramContext, String paramString1, String paramString2) {
		this.receiver = paramWallReceiver;
		this.context = paramContext;
		this.appName = paramString1;
		this.taskType = paramString2;
	}

	@Override
	public final void onTrackLogged() {
		receiver.mainHandler.post(new ReceiverDownloadToast(this, this.context, this.appName,
				this.taskType));
	}
}
