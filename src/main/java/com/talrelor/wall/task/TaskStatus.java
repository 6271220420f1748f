/*
 * The lifecycle states of a BackgroundTask, which only moves forward from PENDING to RUNNING to
 * FINISHED.
 */
package com.talrelor.wall.task;

public enum TaskStatus {
	PENDING, RUNNING, FINISHED;

	private TaskStatus() {
	}
}
