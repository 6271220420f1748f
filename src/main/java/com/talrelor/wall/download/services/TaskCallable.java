/*
 * Callable base holding the params array that execute stores before submission.
 */
package com.talrelor.wall.download.services;

import java.util.concurrent.Callable;

abstract class TaskCallable implements Callable<Object> {
	Object[] params;

	private TaskCallable() {

	}

	TaskCallable(byte marker) {
		this();
	}
}
