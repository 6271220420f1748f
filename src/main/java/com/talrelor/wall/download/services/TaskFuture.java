package com.talrelor.wall.download.services;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class TaskFuture extends FutureTask<Object> {
	final BackgroundTask task;

	TaskFuture(BackgroundTask task, Callable<Object> callable) {
		super(callable);
		this.task = task;
	}

	/**
	 * Posts the result only if the worker never ran (access$1000 checks that).
	 */
	@Override
	protected final void done() {
		try {
			BackgroundTask.access$1000(task, get());
		} catch (InterruptedException error) {
			Log.w("BackgroundTask", error);
		} catch (ExecutionException error) {
			throw new RuntimeException("An error occured while executing doInBackground()",
					error.getCause());
		} catch (CancellationException error) {
			BackgroundTask.access$1000(task, null);
		}
	}
}
