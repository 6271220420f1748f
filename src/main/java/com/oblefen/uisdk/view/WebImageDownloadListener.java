/*
 * Internal listener for WebImageView's download tool. It relays progress and finish events to the
 * view's external downloadListener, and on a result it updates the image. A successful bitmap is
 * shown only if its url still matches the view's requestedUrl, and is recycled otherwise. Success
 * without a bitmap shows the load-failed image unless the result came from an existing file, and
 * failure shows the download-failed image. The external listener hears the result after the view
 * has been updated.
 */
package com.oblefen.uisdk.view;

import android.graphics.Bitmap;
import android.util.Log;

import com.ralnevio.v4.image.WebImageListener;
import com.ralnevio.v4.tools.ImageTool;
import com.ralnevio.v4.tools.LogTool;

import java.util.Date;

class WebImageDownloadListener implements WebImageListener {

	final WebImageView imageView;

	WebImageDownloadListener(WebImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onProgress(int total, int progress) {
		if (imageView.downloadListener != null) {
			imageView.downloadListener.onProgress(total, progress);
		}
	}

	@Override
	public void onFinished(String file) {
		if (imageView.downloadListener != null) {
			imageView.downloadListener.onFinished(file);
		}
		if (imageView.debugLog) {
			Log.d("WebImageView", new Date().toString() + ":Download cancel-" + file);
		}
	}

	@Override
	public void onResult(boolean success, String url, String path, Object data, boolean isLoadFromExistFile) {
		if (success) {
			if (data != null && (data instanceof Bitmap)) {
				Bitmap bm = (Bitmap) data;
				// 处理ImageView UI页面复用时，错误更新图片的问题
				if (imageView.requestedUrl != null && imageView.requestedUrl.equals(url)) {
					imageView.setBitmapIfChanged(bm, url);
					// 清除ImageTool缓存
					ImageTool.clearCache();
				} else {
					LogTool.logError("####WebImageView: wrong url");
					// The bitmap is not displayed, so its pixels are freed here.
					if (!bm.isRecycled()) {
						bm.recycle();
					}
				}
			} else {
				// loadImageWithDefault reports an already-shown url as onResult(true, currentUrl,
				// null, null, true), so this check leaves that image untouched.
				if (!isLoadFromExistFile) {
					imageView.setImageResource(imageView.getDefaultLoadFailedImgResID());
				}
			}
		} else {
			// 下载失败图片
			imageView.setImageResource(imageView.getDefaultDownloadFailedImgResID());
		}

		if (imageView.downloadListener != null) {
			imageView.downloadListener.onResult(success, url, path, data, isLoadFromExistFile);
		}
	}
}
