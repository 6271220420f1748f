/*
 * A FutureTask whose done() hook covers the cases where the task's callable never ran. It calls
 * finish in those cases, so the task still ends up FINISHED, and it turns a failure inside
 * doInBackground into a RuntimeException.
 */
package com.talrelor.wall.task;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class TaskFuture extends FutureTask {
	final BackgroundTask task;

	TaskFuture(BackgroundTask task, Callable callable) {
		super(callable);
		this.task = task;
	}

	@Override
	protected final void done() {
		try {
			// If the callable ran, it has already called finish itself, so this only acts when the
			// work never started.
			if (!this.task.taskInvoked.get()) {
				this.task.finish(this.get());
			}
		} catch (InterruptedException error) {
			Log.w("SyncTask", error);
		} catch (ExecutionException error) {
			// The exception thrown by doInBackground is rethrown as the cause, on the thread that
			// completes the future.
			throw new RuntimeException(
					"An error occured while executing doInBackground()",
					error.getCause());
		} catch (CancellationException error) {
			// A task cancelled before its work started is finished with a null result.
			if (!this.task.taskInvoked.get()) {
				this.task.finish(null);
			}
		}
	}
}
