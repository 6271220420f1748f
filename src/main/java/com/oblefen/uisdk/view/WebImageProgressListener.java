/*
 * Binds a WebImageProgressView to its image's download events. Progress updates the overlay text,
 * a finish or any result hides the overlay, and a failed result also shows a toast.
 */
package com.oblefen.uisdk.view;

import android.view.View;

import com.ralnevio.v4.image.WebImageListener;
import com.ralnevio.v4.tools.ToastUtils;
import com.oblefen.sdk.AppContextHolder;
import com.oblefen.uisdk.R;

class WebImageProgressListener implements WebImageListener {

	final WebImageProgressView progressView;

	WebImageProgressListener(WebImageProgressView progressView) {
		this.progressView = progressView;
	}

	@Override
	public void onProgress(int total, int progress) {
		this.progressView.updateProgress(total, progress);
	}

	@Override
	public void onFinished(String file) {
		this.progressView.setProgressVisibility(View.GONE);
	}

	@Override
	public void onResult(boolean success, String url, String path, Object data, boolean isLoadFromExistFile) {
		this.progressView.setProgressVisibility(View.GONE);
		if (!success) {
			// The toast uses the context held by AppContextHolder, not the view's own context.
			ToastUtils.showToast(AppContextHolder.context, R.string.web_image_progress_view_fail_download);
		}
	}
}
