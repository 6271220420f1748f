/*
 * Contract shared by the AsyncTask and thread download runners: configure with startDownload,
 * begin with startTask, poll with isRunning, end with stopDownload.
 */
package com.ralnevio.v4.download2;

import com.ralnevio.v4.file.FileInfo;
import com.ralnevio.v4.function.Predicate;
import com.ralnevio.v4.speed.SpeedSample;

public interface Downloader {

	public abstract void startTask();

	public abstract void startDownload(boolean isAvatar, String url,
			Predicate<FileInfo> listener, Predicate<SpeedSample> progressListener);

	public abstract boolean isRunning(String url);

	public abstract void stopDownload();

}
