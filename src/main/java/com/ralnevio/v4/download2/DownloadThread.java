/*
 * Runs a DownloadWorker on a StoppableThread; no Runnable is passed, so run calls onRun. The
 * checker built in the constructor reads the thread's running flag. requestStop therefore does two
 * things: it cancels the worker and it makes that checker report inactive. startDownload must come
 * before startTask so the worker is set up and the thread is named before it runs.
 */
package com.ralnevio.v4.download2;

import com.ralnevio.v4.file.FileInfo;
import com.ralnevio.v4.function.Predicate;
import com.ralnevio.v4.function.Supplier;
import com.ralnevio.v4.speed.SpeedSample;
import com.ralnevio.v4.thread.StoppableThread;

import java.util.Date;

public class DownloadThread extends StoppableThread implements Downloader {

	public DownloadThread() {
		cancelChecker = new ThreadActiveCheck(this);
	}

	private DownloadWorker worker = new DownloadWorker();
	Supplier<Boolean> cancelChecker = null;

	@Override
	public void startTask() {
		startIfNotAlive();
	}

	@Override
	public void startDownload(boolean isAvatar, String url,
			Predicate<FileInfo> listener, Predicate<SpeedSample> progressListener) {
		worker.setup(isAvatar, url, listener, progressListener, cancelChecker);
		// The name joins the url with the current time, so threads fetching different urls, or the
		// same url at different times, get distinct names.
		setName("FileDownload-"+url+":"+new Date().toString());
	}

	@Override
	public boolean isRunning(String url) {
		// The url argument is ignored. Alive only between start and the end of run, so this is
		// false before startTask.
		return this.isAlive();
	}

	@Override
	public void stopDownload() {
		requestStop();
	}

	@Override
	protected void onRun() throws InterruptedException {
		worker.download();
	}

	@Override
	public void requestStop() {
		worker.cancel();
		super.requestStop();
	}

}
