/*
 * Holds one photo of an album view: its url, its index, the decoded bitmap and a ZoomState sized
 * to the view. The state goes from idle to downloading to loaded, and a file already in the local
 * cache marks the photo loaded at construction without decoding it. getBitmap drives loading
 * lazily. A loaded photo with no bitmap starts a background decode task, while an idle photo at
 * the album's current or display index calls loadImage, which either decodes the cached file at
 * once or starts a web download. onImageLoaded reinitializes the zoom state from the real bitmap
 * size, and recycle frees the bitmap again.
 */
package com.oblefen.uisdk.view;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.ralnevio.v4.file.FilePathUtility;
import com.ralnevio.v4.file.FileUtility;
import com.ralnevio.v4.image.WebImageView;
import com.ralnevio.v4.tools.BitmapUtil;
import com.ralnevio.v4.zoom.ZoomState;

class PhotoWrapper {

	final PhotoAlbumView albumView;

	/**
	 * 不要直接修改，除非你知道这会带来什么问题
	 */
	String imageUrl = null;

	Bitmap bitmap = null;

	ZoomState zoomState = null;

	float loadProgress = 0;

	/**
	 * 在所有图片中的位置
	 */
	int index = -1;

	/**
	 * 从bitmap中获取的宽度和高度
	 */
	int bitmapWidth = 0;

	int bitmapHeight = 0;

	/**
	 * Four states are used by the code: idle, downloading, loaded and loading-local. Loaded means
	 * the image file is on disk, not that bitmap holds decoded pixels.
	 */
	private final int stateIdle = 1;

	private final int stateDownloading = 2;

	private final int stateLoaded = 3;

	private final int stateLoadingLocal = 4;

	int state = stateIdle;

	private final int stateDownloadRequested = 2;

	int requestCount = 0;

	WebImageView imageLoader = null;

	boolean loadFailed = false;

	boolean loadInProgress = false;

	/**
	 * While this is non-null, loadBitmapFromLocalFile starts no second decode task.
	 */
	BitmapLoadTask loadTask = null;

	public PhotoWrapper(PhotoAlbumView view, String url, int index) {
		this.albumView = view;
		Log.d("PhotoAlbumView", "PhotoWrapper(): " + index);
		this.imageUrl = url;
		this.zoomState = new ZoomState();
		this.index = index;
		// fakeInit runs first so the zoom state is usable before any image size is known, and
		// checkLocalImageFile may then promote the state to loaded.
		this.fakeInit();
		this.checkLocalImageFile();
	}

	/**
	 * 获取图片尺寸前，按视图尺寸临时初始化
	 */
	private void fakeInit() {
		Log.d("PhotoAlbumView", "fakeInit()");
		if (albumView.viewWidth > 0 && albumView.viewHeight > 0) {
			// The view size is passed as the image size too, so the zoom state treats a
			// placeholder image that exactly fills the view.
			zoomState.initialize(albumView.viewWidth, albumView.viewHeight, albumView.viewWidth, albumView.viewHeight, albumView.centerX, albumView.centerY);
		} else {
			Log.e("PhotoAlbumView", "fakeInit(): view size not initialized");
		}
	}

	private void checkLocalImageFile() {
		String path = FilePathUtility.getLocalCachePath2(albumView.getContext(), imageUrl, false);
		if (FileUtility.isFileReady(path)) {
			// 图片文件已经下载，改变状态，但不要加载图片
			this.state = stateLoaded;
			Log.d("PhotoAlbumView", "checkLocalImageFile(): image file has been downloaded.");
		}
	}

	private void realInit() {
		Log.d("PhotoAlbumView", "realInit()");
		if (albumView.viewWidth > 0 && albumView.viewHeight > 0) {
			zoomState.initialize(bitmapWidth, bitmapHeight, albumView.viewWidth, albumView.viewHeight, albumView.centerX, albumView.centerY);
		} else {
			Log.e("PhotoAlbumView", "realInit(): view size not initialized");
		}
	}

	/**
	 * 图片加载完成的回调
	 */
	final void onImageLoaded() {
		Log.d("PhotoAlbumView", "onImageLoaded(): " + index);
		this.state = this.stateLoaded;
		if (this.bitmap == null) {
			Log.e("PhotoAlbumView", "onImageLoaded(): bitmap is null. This should NOT HAPPEN");
		} else {
			this.bitmapWidth = this.bitmap.getWidth();
			this.bitmapHeight = this.bitmap.getHeight();
			// loadInProgress and the real zoom setup are only updated when a bitmap is present,
			// and the state becomes loaded either way.
			this.loadInProgress = false;
			this.realInit();
			// postInvalidate rather than invalidate, so the redraw can be requested from a thread
			// other than the UI thread.
			albumView.postInvalidate();
		}
	}

	private void loadBitmapFromLocalFile() {
		// The state changes before the task check, so getBitmap stops taking the loaded branch
		// while the decode runs.
		this.state = this.stateLoadingLocal;

		// last load still going on, wait for it
		if (loadTask == null) {
			loadTask = new BitmapLoadTask(this);
			loadTask.execute();
		} else {
			Log.d("PhotoAlbumView", "loadBitmapFromLocalFileInNoneUIThread(): last task still going on, return");
		}
	}

	final void loadImage() {
		Log.d("PhotoAlbumView", "loadImage(): " + index);
		// The state is downloading even on the cached-file path. If decoding returns null it stays
		// downloading with no bitmap.
		this.state = this.stateDownloading;
		if (imageUrl == null) {
			Log.e("PhotoAlbumView", "loadImage(): imageUrl is null[THIS SHOULD NOT HAPPEN]");
		} else {
			String diskPath = FilePathUtility.getLocalCachePath2(albumView.getContext(), imageUrl, false);
			if (FileUtility.isFileReady(diskPath)) {
				this.bitmap = BitmapUtil.decodeFile(diskPath, -1, -1);
				if (bitmap != null) {
					Log.d("PhotoAlbumView", "loadImage(): loading from local file succeeded");
					this.onImageLoaded();
				} else {
					Log.d("PhotoAlbumView", "loadImage(): loading from local file failed with unknown error");
				}
			} else {
				PhotoAlbumDownloadListener bil = new PhotoAlbumDownloadListener(this);
				this.imageLoader = new WebImageView(bil);
				this.imageLoader.setUseCache(true);
				this.imageLoader.setCacheFirst(false);

				this.imageLoader.loadImage(imageUrl);
				// Counts only web requests, not decodes of cached files.
				this.requestCount += 1;
			}
		}
	}

	/**
	 * Uses the real bitmap size once onImageLoaded has recorded it, and the view size before that.
	 */
	public void initialize() {
		if (bitmapWidth > 0 && bitmapHeight > 0) {
			realInit();
		} else {
			fakeInit();
		}
	}

	/**
	 * 从没有加载成功的图片调用此方法，会触发图片下载
	 */
	public Bitmap getBitmap() {
		// A loaded photo without a bitmap starts the background decode and returns the current
		// bitmap, which is still null, so the caller gets nothing until the task finishes.
		if (this.state == this.stateLoaded) {
			if (this.bitmap != null) {
				return this.bitmap;
			} else {
				Log.e("PhotoAlbumView", "getBitmap(): " + index + " will load image from local file");
				loadBitmapFromLocalFile();
				return bitmap;
			}
		} else if (this.state == this.stateIdle && (index == albumView.currentIndex || index == albumView.displayIndex)) {
			Log.d("PhotoAlbumView", "getBitmap(): " + index + " will download");
			this.loadImage();
			// The result is non-null here only when loadImage decoded a cached file synchronously.
			return this.bitmap;
		} else {
			return null;
		}
	}

	public Rect getVisibleRect() {
		return zoomState.getVisibleRect();
	}

	/**
	 * 回收内存（回收bitmap）
	 */
	public void recycle() {
		if (this.bitmap != null && !this.bitmap.isRecycled()) {
			this.bitmap.recycle();
			this.bitmap = null;
		}
		// A photo whose download is dropped goes back to idle so that a later getBitmap requests
		// it again. A loaded photo keeps its state and is re-decoded from disk on the next
		// getBitmap.
		if (this.state == this.stateDownloading) {
			this.state = this.stateIdle;
			this.loadProgress = 0;
		}
	}

	/**
	 * 依赖其他资源的释放
	 */
	public void release() {
		if (this.imageLoader != null) {
			// The pending web request is cancelled before the bitmap is recycled.
			this.imageLoader.cancel();
			this.imageLoader = null;
		}
		this.recycle();
	}
}
