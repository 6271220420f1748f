package com.ralnevio.v4.thread;

import android.os.Handler;

import com.ralnevio.v4.function.Predicate;

/**
 * Schedule state for one SystemDaemon task: delay before the first run, then interval between
 * runs. trigger only posts a message, so the daemon thread never runs the listener itself.
 */
class ListenerEntry {
	String key = null;
	Predicate<Object> listener = null;
	Object data = null;
	long delay = 0;
	long interval = 5000;
	long lastRun = 0;
	int runCount = 0;

	private Handler handler = new ListenerHandler(this);

	/** The time from lastRun (the time it was added, before its first run) to its next run. */
	long nextWait() {
		return runCount == 0 ? delay : interval;
	}

	public void trigger() {
		handler.sendEmptyMessage(0);
	}
}
