/*
 * Reports a DownloadWorker as active only while it is enabled and, when an owner checker is set,
 * that checker also reports active.
 */
package com.ralnevio.v4.download2;

import com.ralnevio.v4.function.Supplier;

class WorkerActiveCheck implements Supplier<Boolean> {

	WorkerActiveCheck(DownloadWorker parent) {
		worker = parent;
	}

	final DownloadWorker worker;

	@Override
	public Boolean get() {
		return isActive();
	}

	public Boolean isActive() {
		if (!worker.enabled)
			return false;
		if (worker.cancelChecker != null) {
			if (!worker.cancelChecker.get()) {
				return false;
			}
		}
		return true;
	}
}
