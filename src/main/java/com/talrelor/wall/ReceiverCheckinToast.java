/*
 * Runnable that shows the quoted app name and a check-in message as a long toast, using the
 * context handed over by ReceiverCheckinCallback rather than one reached through the callback.
 */
package com.talrelor.wall;

import android.content.Context;
import android.widget.Toast;

final class ReceiverCheckinToast implements Runnable {
	final ReceiverCheckinCallback callback;
	private final Context context;
	private final String appName;

	ReceiverCheckinToast(
			ReceiverCheckinCallback callback,
			Context context, String appName) {
		this.callback = callback;
		this.context = context;
		this.appName = appName;
	}

	@Override
	public final void run() {
		Toast.makeText(this.context,
				"\"" + this.appName + "\"" + "已签到", Toast.LENGTH_LONG)
				.show();
	}
}
