package com.talrelor.wall.download.services;

/**
 * Task events for the manager: ready when it starts, done when it ends (with or without an
 * error), removed when it stopped early because it was paused or deleted. Called on the UI thread.
 */
interface DownloadTaskListener {
	void onTaskReady(DownloadTask task);

	void onTaskDone(DownloadTask task);

	void onTaskRemoved(DownloadTask task);
}
