/*
 * Reports a DownloadThread as active while its running flag is set; requestStop clears that flag.
 */
package com.ralnevio.v4.download2;

import com.ralnevio.v4.function.Supplier;

class ThreadActiveCheck implements Supplier<Boolean> {

	ThreadActiveCheck(DownloadThread parent) {
		thread = parent;
	}

	final DownloadThread thread;

	@Override
	public Boolean get() {
		return isActive();
	}

	public Boolean isActive() {
		return thread.running;
	}
}
