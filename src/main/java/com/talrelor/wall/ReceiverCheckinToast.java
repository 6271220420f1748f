package com.talrelor.wall;

import android.content.Context;
import android.widget.Toast;

final class ReceiverCheckinToast implements Runnable {
	final ReceiverCheckinCallback callback;
	private final Context context;
	private final String appName;

	ReceiverCheckinToast(
			ReceiverCheckinCallback paramReceiverCheckinCallback,
			Context paramContext, String paramString) {
		this.callback = paramReceiverCheckinCallback;
		this.context = paramContext;
		this.appName = paramString;
	}

	@Override
	public final void run() {
		Toast.makeText(this.context,
				"\"" + this.appName + "\"" + "已签到", 1)
				.show();
	}
}
