package com.telreto.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands for the image worker of the bitmap loader the SDK carried (not in the tree): shows the
 * loading image, loads the bitmap on a background thread and sets it on the ImageView that still
 * asks for it.
 */
public abstract class ImageWorker {
	private static final ExecutorService executor = Executors.newFixedThreadPool(2);
	protected final Context mContext;
	protected ImageCache mImageCache;
	private Bitmap mLoadingBitmap;
	private boolean mPauseWork = false;
	private final Object mPauseWorkLock = new Object();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	protected ImageWorker(Context context) {
		mContext = context;
	}

	public void setLoadingImage(Bitmap bitmap) {
		mLoadingBitmap = bitmap;
	}

	public void addImageCache(ImageCache.ImageCacheParams cacheParams) {
		mImageCache = new ImageCache(cacheParams);
	}

	public void loadImage(final String url, final ImageView imageView) {
		if (url == null) {
			return;
		}
		imageView.setTag(url);
		Bitmap cached = mImageCache == null ? null : mImageCache.getBitmapFromMemCache(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageBitmap(mLoadingBitmap);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				synchronized (mPauseWorkLock) {
					while (mPauseWork) {
						try {
							mPauseWorkLock.wait();
						} catch (InterruptedException e) {
							return;
						}
					}
				}
				final Bitmap bitmap = processBitmap(url);
				if (bitmap == null) {
					return;
				}
				if (mImageCache != null) {
					mImageCache.addBitmapToCache(url, bitmap);
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/** loads the bitmap for url, off the main thread; null when it can't be had */
	protected abstract Bitmap processBitmap(String url);

	/** holds back loads while the list flings */
	public void setPauseWork(boolean pauseWork) {
		synchronized (mPauseWorkLock) {
			mPauseWork = pauseWork;
			if (!mPauseWork) {
				mPauseWorkLock.notifyAll();
			}
		}
	}

	public void closeCache() {
		if (mImageCache != null) {
			mImageCache.clearMemory();
		}
	}

	public interface LoadImgFinishListener {
		void onLoadFinish();
	}
}
