/*
 * Shows the task-completed toast through the web client's context, but only when livingTime is
 * zero or less; with a positive living time an alarm was scheduled instead and no toast appears at
 * this point.
 */
package com.talrelor.wall;

import android.widget.Toast;

final class TaskCompleteToast implements Runnable {
	final TaskCompleteCallback callback;
	private final long livingTime;
	private final String appName;

	TaskCompleteToast(TaskCompleteCallback callback,
			long livingTime, String appName) {
		this.callback = callback;
		this.livingTime = livingTime;
		this.appName = appName;
	}

	@Override
	public final void run() {
		if (this.livingTime <= 0L) {
			Toast.makeText(callback.client.context,
					"\"" + this.appName + "\"" + "积分任务" + "已完成", Toast.LENGTH_LONG).show();
		}
	}
}
