/*
 * Handles messages posted by BackgroundTask. Message 1 delivers the result through onPostExecute,
 * or calls onCancelled if cancelled, then marks the task FINISHED. Message 2 forwards progress
 * values.
 */
package com.talrelor.wall.download.services;

import android.os.Handler;
import android.os.Message;

final class TaskHandler extends Handler {
	private TaskHandler() {
	}

	TaskHandler(byte marker) {
		this();
	}

	@Override
	public final void handleMessage(Message msg) {
		final TaskResult result = (TaskResult) msg.obj;
		switch (msg.what) {
		case 1:
			if (result.task.cancelled.get()) {
				result.task.onCancelled();
			} else {
				// data[0] is used because the TaskResult varargs constructor wraps the single
				// result in a one-element array.
				result.task.onPostExecute(result.data[0]);
			}
			result.task.status = TaskStatus.FINISHED;
			break;
		case 2:
			result.task.onProgressUpdate(result.data);
			break;
		}
	}
}
