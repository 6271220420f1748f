package com.talrelor.wall;

import android.widget.Toast;

final class CheckinToast implements Runnable {
	final CheckinCallback callback;
	private final String appName;

	CheckinToast(CheckinCallback paramCheckinCallback, String paramString) {
		this.callback = paramCheckinCallback;
		this.appName = paramString;
	}

	@Override
	public final void run() {
		Toast.makeText(callback.client.context,
				"\"" + this.appName + "\"" + "已签到", 1).show();
	}
}
