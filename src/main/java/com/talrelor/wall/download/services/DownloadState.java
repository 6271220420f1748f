package com.talrelor.wall.download.services;

import java.io.File;

/**
 * What a download callback can read about one download.
 */
public interface DownloadState {
	DownloadTaskExtra getTaskExtra();

	long getDownloadedSize();

	/** -1 while the size is unknown */
	long getTotalSize();

	File getFile();

	/** null unless the download failed */
	Throwable getError();
}
