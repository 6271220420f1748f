/*
 * Turns the confirm button of an alert dialog into a message with what value 1 on the given
 * Handler; cancel does nothing.
 */
package com.ralnevio.v4.picker;

import android.os.Handler;

import com.ralnevio.v4.dialog.ActionListener;

/** 用于处理SIM对话框里的按钮动作的监听器。 */
class HandlerAlertListener implements ActionListener {

	private final Handler handler;

	HandlerAlertListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onConfirm() {
		handler.sendEmptyMessage(1);
	}
	
}
