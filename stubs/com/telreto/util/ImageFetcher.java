package com.telreto.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stands for the image fetcher of the bitmap loader the SDK carried (not in the tree): downloads
 * an image URL into the disk cache once, then decodes it sampled down to the image size.
 */
public class ImageFetcher extends ImageWorker {
	private final int mImageSize;

	public ImageFetcher(Context context, int imageSize) {
		super(context);
		mImageSize = imageSize;
	}

	@Override
	protected Bitmap processBitmap(String url) {
		File file = mImageCache != null ? mImageCache.getDiskFile(url)
				: new File(mContext.getCacheDir(), MD5.getMD5(url));
		if (!file.exists() && !download(url, file)) {
			return null;
		}
		return DecoderImageUtil.decodeSampledBitmapFromFile(file.getPath(), mImageSize, mImageSize);
	}

	/** Downloads url into file through a .tmp file; false when it fails. */
	static boolean download(String url, File file) {
		file.getParentFile().mkdirs();
		File part = new File(file.getPath() + ".tmp");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return part.renameTo(file);
		} catch (IOException e) {
			MyLogger.jLog().d("image download failed: " + e);
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
