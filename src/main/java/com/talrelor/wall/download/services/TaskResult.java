/*
 * Pairs a task with the values carried by one handler message.
 */
package com.talrelor.wall.download.services;

final class TaskResult {
	final BackgroundTask task;
	final Object[] data;

	TaskResult(BackgroundTask task, Object... data) {
		this.task = task;
		this.data = data;
	}
}
