/*
 * Shows the task-completed toast only when livingTime is zero or negative. For example, 0 shows
 * the toast, while 30000 shows nothing here.
 */
package com.talrelor.wall;

import android.content.Context;
import android.widget.Toast;

final class ReceiverRewardToast implements Runnable {
	final ReceiverRewardCallback callback;
	private final long livingTime;
	private final Context context;
	private final String appName;

	ReceiverRewardToast(
			ReceiverRewardCallback callback,
			long livingTime, Context context, String appName) {
		this.callback = callback;
		this.livingTime = livingTime;
		this.context = context;
		this.appName = appName;
	}

	@Override
	public final void run() {
		if (this.livingTime <= 0L) {
			Toast.makeText(this.context,
					"\"" + this.appName + "\"" + "积分任务" + "已完成", Toast.LENGTH_LONG)
					.show();
		}
	}
}
