/*
 * Runs submitted jobs one at a time in submission order. Each job is wrapped in a SerialRunnable,
 * and only the head of the queue is handed to BackgroundTask.threadPoolExecutor. Each wrapper
 * calls scheduleNext when its job ends.
 */
package com.talrelor.wall.download.services;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

final class SerialExecutor implements Executor {
	final ArrayDeque tasks = new ArrayDeque();
	Runnable active;

	private SerialExecutor() {
	}

	SerialExecutor(byte marker) {
		this();
	}

	protected final synchronized void scheduleNext() {
		Log.e("dd", "next");
		if ((active = (Runnable) tasks.poll()) != null) {
			BackgroundTask.threadPoolExecutor.execute(active);
			return;
		}
	}

	@Override
	public final synchronized void execute(Runnable task) {
		tasks.offer(new SerialRunnable(this, task));
		// The chain is started only when idle; otherwise the running job's wrapper schedules this
		// one.
		if (active == null) {
			scheduleNext();
		}
	}
}
