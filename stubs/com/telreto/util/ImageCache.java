package com.telreto.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;

/**
 * Stands for the image cache of the bitmap loader the SDK carried (not in the tree): bitmaps in
 * memory, downloaded files in a folder of the app's cache dir.
 */
public class ImageCache {
	private final LruCache<String, Bitmap> memoryCache;
	private final File diskCacheDir;

	ImageCache(ImageCacheParams params) {
		memoryCache = new LruCache<String, Bitmap>(params.memCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return Math.max(1, bitmap.getByteCount() / 1024);
			}
		};
		diskCacheDir = params.diskCacheDir;
		diskCacheDir.mkdirs();
	}

	Bitmap getBitmapFromMemCache(String key) {
		return memoryCache.get(key);
	}

	void addBitmapToCache(String key, Bitmap bitmap) {
		memoryCache.put(key, bitmap);
	}

	/** the disk file for a key (the file need not exist yet) */
	File getDiskFile(String key) {
		return new File(diskCacheDir, MD5.getMD5(key));
	}

	void clearMemory() {
		memoryCache.evictAll();
	}

	public static class ImageCacheParams {
		final File diskCacheDir;
		int memCacheSize = 1024 * 5; // KB

		public ImageCacheParams(Context context, String uniqueName) {
			diskCacheDir = new File(context.getCacheDir(), uniqueName);
		}

		/** memory cache size as a part (0.01 - 0.8) of the VM's memory */
		public void setMemCacheSizePercent(float percent) {
			if (percent < 0.01f || percent > 0.8f) {
				throw new IllegalArgumentException("setMemCacheSizePercent - percent must be between 0.01 and 0.8 (inclusive)");
			}
			memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
		}
	}
}
