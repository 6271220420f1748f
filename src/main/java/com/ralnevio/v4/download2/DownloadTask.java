/*
 * Runs a DownloadWorker on an Android AsyncTask background thread. startDownload configures the
 * worker and startTask executes the task, so startDownload must come first. Cancellation reaches
 * the worker in two ways: through the worker's own cancel, and through a checker that reads the
 * task's cancelled flag.
 */
package com.ralnevio.v4.download2;

import android.os.AsyncTask;

import com.ralnevio.v4.file.FileInfo;
import com.ralnevio.v4.function.Predicate;
import com.ralnevio.v4.function.Supplier;
import com.ralnevio.v4.speed.SpeedSample;

public class DownloadTask extends AsyncTask<Void, Void, Void> implements
		Downloader {

	public DownloadTask() {
		cancelChecker = new TaskActiveCheck(this);
	}

	private DownloadWorker worker = new DownloadWorker();

	Supplier<Boolean> cancelChecker = null;
	private boolean finished = false;

	@Override
	protected Void doInBackground(Void... params) {
		worker.download();
		finished = true;
		return null;
	}

	@Override
	public void startTask() {
		execute();
	}

	@Override
	public void startDownload(boolean isAvatar, String url,
			Predicate<FileInfo> listener, Predicate<SpeedSample> progressListener) {

		worker.setup(isAvatar, url, listener, progressListener, cancelChecker);
	}

	@Override
	public boolean isRunning(String url) {
		// The url argument is ignored. This reports true until the task is cancelled or
		// doInBackground has returned, which includes the time before startTask is called.
		return !isCancelled() && !finished;
	}

	@Override
	public void stopDownload() {
		worker.cancel();
		cancel(true);
	}
}
