package com.talrelor.wall.download.services;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands each download event to its callback on the UI thread.
 */
public final class DownloadListener implements DownloadCallback {
	private final DownloadCallback callback;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public DownloadListener(DownloadCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onDownloadProgress(final DownloadState state) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onDownloadProgress(state);
			}
		});
	}

	@Override
	public final void onDownloadComplete(final DownloadState state) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onDownloadComplete(state);
			}
		});
	}

	@Override
	public final void onDownloadFailed(final DownloadState state) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onDownloadFailed(state);
			}
		});
	}
}
