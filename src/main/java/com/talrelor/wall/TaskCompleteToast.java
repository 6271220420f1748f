package com.talrelor.wall;

import android.widget.Toast;

final class TaskCompleteToast implements Runnable {
	final TaskCompleteCallback callback;
	private final long livingTime;
	private final String appName;

	TaskCompleteToast(TaskCompleteCallback paramTaskCompleteCallback,
			long paramLong, String paramString) {
		this.callback = paramTaskCompleteCallback;
		this.livingTime = paramLong;
		this.appName = paramString;
	}

	@Override
	public final void run() {
		if (this.livingTime <= 0L) {
			Toast.makeText(callback.client.context,
					"\"" + this.appName + "\"" + "积分任务" + "已完成", 1).show();
		}
	}
}
