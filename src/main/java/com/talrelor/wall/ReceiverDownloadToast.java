/*
 * Shows a main-thread toast whose wording depends on the task type: exactly "download:", the
 * function name the web client stores as task type, gives the task-completed message, and any
 * other value, null included, gives the check-in message.
 */
package com.talrelor.wall;

import android.content.Context;
import android.widget.Toast;

final class ReceiverDownloadToast implements Runnable {
	final ReceiverDownloadCallback callback;
	private final Context context;
	private final String appName;
	private final String taskType;

	ReceiverDownloadToast(ReceiverDownloadCallback callback,
			Context context, String appName, String taskType) {
		this.callback = callback;
		this.context = context;
		this.appName = appName;
		this.taskType = taskType;
	}

	@Override
	public final void run() {
		Toast.makeText(this.context,
				"\"" + this.appName + "\"" +
				("download:".equals(this.taskType) ? "积分任务已完成"
						: "已签到"), Toast.LENGTH_LONG)
				.show();
	}
}
