package com.talrelor.wall;

import android.content.Context;

import com.talrelor.wall.task.TrackLogListener;

final class ReceiverRewardCallback implements TrackLogListener {
	final WallReceiver receiver;
	private final long livingTime;
	private final Context context;
	private final String appName;

	ReceiverRewardCallback(WallReceiver paramWallReceiver,
			long paramLong, Context paramContext, String paramString) {
		this.receiver = paramWallReceiver;
		this.livingTime = paramLong;
		this.context = paramContext;
		this.appName = paramString;
	}

	@Override
	public final void onTrackLogged() {
		receiver.mainHandler.post(new ReceiverRewardToast(this, this.livingTime,
				this.context, this.appName));
	}
}
