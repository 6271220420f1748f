package com.ralnevio.v4.thread;

import android.os.Handler;
import android.os.Message;

/**
 * Runs an entry's listener with its data on the looper of the thread that made the entry.
 */
class ListenerHandler extends Handler {
	private final ListenerEntry entry;

	ListenerHandler(ListenerEntry entry) {
		this.entry = entry;
	}

	@Override
	public void handleMessage(Message msg) {
		if (entry.listener != null) {
			entry.listener.test(entry.data);
		}
	}
}
