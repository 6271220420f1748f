/*
 * Runs a task's doInBackground on the executor thread at background priority and posts the result.
 */
package com.talrelor.wall.download.services;

import android.os.Process;

final class TaskWorker extends TaskCallable {
	final BackgroundTask task;

	TaskWorker(BackgroundTask task) {
		super((byte) 0);
		this.task = task;
	}

	@Override
	public final Object call() {
		// Marks the task as started before it runs, so access$1000 will not post a second result.
		task.taskInvoked.set(true);
		// 10 is Android's background thread priority.
		Process.setThreadPriority(10);
		return BackgroundTask.access$900(task, task.doInBackground());
	}
}
