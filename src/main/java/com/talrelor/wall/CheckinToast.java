/*
 * Runnable posted by CheckinCallback that shows a long toast with the quoted app name and a
 * check-in message, using the web client's context.
 */
package com.talrelor.wall;

import android.widget.Toast;

final class CheckinToast implements Runnable {
	final CheckinCallback callback;
	private final String appName;

	CheckinToast(CheckinCallback callback, String appName) {
		this.callback = callback;
		this.appName = appName;
	}

	@Override
	public final void run() {
		Toast.makeText(callback.client.context,
				"\"" + this.appName + "\"" + "已签到", Toast.LENGTH_LONG).show();
	}
}
