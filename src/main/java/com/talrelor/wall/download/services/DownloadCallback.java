package com.talrelor.wall.download.services;

public interface DownloadCallback {
	void onDownloadProgress(DownloadState state);

	void onDownloadComplete(DownloadState state);

	void onDownloadFailed(DownloadState state);
}
