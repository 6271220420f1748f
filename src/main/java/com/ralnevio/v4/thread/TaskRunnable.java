/*
 * Adapts an AsyncTaskBase to Runnable so a StoppableThread can call runAndPost with the stored
 * params.
 */
package com.ralnevio.v4.thread;

class TaskRunnable implements Runnable {
	final AsyncTaskBase owner;


	TaskRunnable(AsyncTaskBase parent,Object[] p) {
		owner = parent;
		params = p;
	}
	private final Object[] params;

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		owner.runAndPost(params);
	}
}
