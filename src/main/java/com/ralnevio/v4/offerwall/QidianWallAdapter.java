/*
 * Opens the Qidian wall after a detour through TimerTool. init sets up the SDK, and show displays
 * a toast and schedules a callback that opens the wall with the pid; close unbinds the shared
 * instance.
 */
package com.ralnevio.v4.offerwall;

import android.app.Activity;
import android.os.Bundle;

import com.ralnevio.v4.adapter.BaseWallAdapter;
import com.ralnevio.v4.tools.TimerTool;
import com.ralnevio.v4.tools.ToastUtils;
import com.qidian.intwal.QDOpenWall;

public class QidianWallAdapter extends BaseWallAdapter {

	@Override
	public boolean init(Activity r_activity, String name, String pid, Bundle params) {
		QDOpenWall.init(r_activity, null, 2);
		return true;
	}

	@Override
	public boolean close(Activity r_activity, String name) {
		QDOpenWall.getInstance().onUnbind();
		return true;
	}

	@Override
	public boolean show(Activity r_activity, String name, String pid,
			Bundle params) {
		
		ToastUtils.showToast("正在打开任务区...");
		// The wall opens when TimerTool runs the callback, not during this call. The toast
		// ("Opening task area...") appears first, and the task is registered under the name
		// "qidian".
		TimerTool.scheduleTask("qidian", 1000L, new QidianTaskCallback(this, pid), false);
		return true;
	}

}
