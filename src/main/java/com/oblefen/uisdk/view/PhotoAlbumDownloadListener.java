/*
 * Receives download callbacks for a PhotoWrapper: progress updates set loadProgress and request a
 * redraw, and a result either decodes the downloaded local file into the wrapper's bitmap or
 * retries through loadImage while requestCount is at most 2, after which loadFailed is set.
 */
package com.oblefen.uisdk.view;

import android.graphics.Bitmap;
import android.util.Log;

import com.ralnevio.v4.image.WebImageListener;
import com.ralnevio.v4.tools.BitmapUtil;

class PhotoAlbumDownloadListener implements WebImageListener {

	final PhotoWrapper	albumView;

	PhotoAlbumDownloadListener(PhotoWrapper albumView) {
		super();
		this.albumView = albumView;
	}

	@Override
	public void onProgress(int totalSize, int finishedSize) {
		// Ratio of finished to total bytes, e.g. 512 of 2048 gives 0.25; the 1.0f factor makes the
		// division floating point instead of integer.
		albumView.loadProgress = 1.0f * finishedSize / totalSize;
		albumView.albumView.postInvalidate();
	}

	@Override
	public void onFinished(String imageUrl) {
		Log.d("PhotoAlbumView", "onDownloadCancel()");
		albumView.imageLoader = null;
	}

	@Override
	public void onResult(boolean success, String imageUrl, String localFilePathIfBuffer, Object result, boolean isLocalFileCache) {
		Log.d("PhotoAlbumView", "onDownloadFinish()");
		// imageLoader is cleared on every result, success or failure, before any retry through
		// loadImage.
		albumView.imageLoader = null;
		if (success) {
			if ( null!=result && result instanceof Bitmap ) {
				Log.e("PhotoAlbumView", "onDownloadFinish(): Don't load image automatically please~");
				((Bitmap)result).recycle();
				result = null;
			}
			if ( null!=result ) {
				Log.e("PhotoAlbumView", "onDownloadFinish(): unknown error occured");
			}
			albumView.bitmap = BitmapUtil.decodeFile(localFilePathIfBuffer);
			albumView.onImageLoaded();
		} else if (albumView.requestCount<=2) {
			Log.e("PhotoAlbumView", "onDownloadFinish(): download failed. will download again");
			albumView.loadImage();
		} else {
			Log.e("PhotoAlbumView", "onDownloadFinish(): download failed. give up");
			albumView.loadFailed = true;
		}
	}
}
