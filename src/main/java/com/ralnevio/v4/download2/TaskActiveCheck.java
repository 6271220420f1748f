/*
 * Reports a DownloadTask as active until the task is cancelled, so stopDownload's cancel(true)
 * also stops the worker.
 */
package com.ralnevio.v4.download2;

import com.ralnevio.v4.function.Supplier;

class TaskActiveCheck implements Supplier<Boolean> {

	TaskActiveCheck(DownloadTask parent) {
		task = parent;
	}

	final DownloadTask task;

	@Override
	public Boolean get() {
		return isActive();
	}

	public Boolean isActive() {
		if (task.isCancelled())
			return false;
		return true;
	}
}
