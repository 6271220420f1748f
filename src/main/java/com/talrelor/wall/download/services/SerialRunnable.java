/*
 * Wraps a job so that its executor schedules the next queued job even if this one throws.
 */
package com.talrelor.wall.download.services;

final class SerialRunnable implements Runnable {
	final SerialExecutor executor;
	private final Runnable runnable;

	SerialRunnable(SerialExecutor executor, Runnable runnable) {
		this.executor = executor;
		this.runnable = runnable;
	}

	@Override
	public final void run() {
		try {
			runnable.run();
		} finally {
			executor.scheduleNext();
		}
	}
}
