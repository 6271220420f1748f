/*
 * A Thread that runs a supplied Runnable, or otherwise its own onRun, and can be stopped
 * cooperatively: requestStop clears the public running flag and interrupts. Both start methods do
 * nothing while the thread is alive.
 */
package com.ralnevio.v4.thread;

import android.util.Log;

public class StoppableThread extends Thread {
	public StoppableThread() {
		super();
	}

	public StoppableThread(Runnable runnable) {
		super();
		this.runnable = runnable;
	}

	public Boolean running = true;

	protected Runnable runnable = null;

	protected void onRun() throws InterruptedException {
		Log.e("StopableThread", "this function runNew is null");
	}

	public void requestStop() {
		running = false;
		interrupt();
	}

	public void startIfNotAlive() {
		if (!isAlive())
			super.start();
	}

	protected void onFinish() {
	}

	@Override
	public void run() {
		try {
			if (runnable != null)
				runnable.run();
			else
				onRun();
		} catch (InterruptedException e) {
			// An interruption ends the run as if stopped; onFinish is still called afterwards.
			running = false;
			Log.e("StopableThread", "StopableThread:" + e + ":"
					+ e.getMessage());
		}
		onFinish();
	}

	@Override
	public void start() {
		if (!isAlive())
			super.start();
	}
}
