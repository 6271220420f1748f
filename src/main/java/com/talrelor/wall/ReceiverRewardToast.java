package com.talrelor.wall;

import android.content.Context;
import android.widget.Toast;

final class ReceiverRewardToast implements Runnable {
	final ReceiverRewardCallback callback;
	private final long livingTime;
	private final Context context;
	private final String appName;

	ReceiverRewardToast(
			ReceiverRewardCallback paramReceiverRewardCallback,
			long paramLong, Context paramContext, String paramString) {
		this.callback = paramReceiverRewardCallback;
		this.livingTime = paramLong;
		this.context = paramContext;
		this.appName = paramString;
	}

	@Override
	public final void run() {
		if (this.livingTime <= 0L) {
			Toast.makeText(this.context,
					"\"" + this.appName + "\"" + "积分任务" + "已完成", 1)
					.show();
		}
	}
}
