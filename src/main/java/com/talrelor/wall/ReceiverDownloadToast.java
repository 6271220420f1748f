package com.talrelor.wall;

import android.content.Context;
import android.widget.Toast;

final class ReceiverDownloadToast implements Runnable {
	final ReceiverDownloadCallback callback;
	private final Context context;
	private final String appName;
	private final String taskType;

	ReceiverDownloadToast(ReceiverDownloadCallback paramReceiverDownloadCallback,
			Context paramContext, String paramString1, String paramString2) {
		this.callback = paramReceiverDownloadCallback;
		this.context = paramContext;
		this.appName = paramString1;
		this.taskType = paramString2;
	}

	@Override
	public final void run() {
		Toast.makeText(this.context,
				"\"" + this.appName + "\"" +
				("download:".equals(this.taskType) ? "积分任务已完成"
						: "已签到"), 1)
				.show();
	}
}
