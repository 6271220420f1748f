package com.ralnevio.v4.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ralnevio.v4.file.FilePathUtility;

import java.io.InputStream;

/**
 * Bitmap decoding with a size limit, asset loading and rounded corners. A size of -1 (or any value
 * not above 0) means no limit on that side.
 */
public class BitmapUtil {

	public static Bitmap decodeFile(String path) {
		return decodeSampledBitmap(path, -1, -1);
	}

	public static Bitmap decodeFile(String path, int maxWidth, int maxHeight) {
		return decodeSampledBitmap(path, maxWidth, maxHeight);
	}

	/**
	 * Decodes the file at the largest power-of-two sample size that keeps the image at least
	 * maxWidth x maxHeight; null when the file is missing or not an image.
	 */
	public static Bitmap decodeSampledBitmap(String path, int maxWidth, int maxHeight) {
		if (path == null) {
			return null;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			if (options.outWidth <= 0 || options.outHeight <= 0) {
				return null;
			}
			options.inSampleSize = sampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			LogTool.logError("BitmapUtil: out of memory: " + path);
			return null;
		}
	}

	private static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
		int sample = 1;
		if (maxWidth > 0 || maxHeight > 0) {
			while ((maxWidth <= 0 || width / (sample * 2) >= maxWidth)
					&& (maxHeight <= 0 || height / (sample * 2) >= maxHeight)) {
				sample *= 2;
			}
		}
		return sample;
	}

	/**
	 * Loads a file:///android_asset/ url (or a plain asset path); the bitmap is kept in the
	 * ImageTool cache until ImageTool.clearCache().
	 */
	public static Bitmap loadAssetBitmap(Context context, String assetPath) {
		if (context == null || assetPath == null) {
			return null;
		}
		String name = FilePathUtility.stripAssetPrefix(assetPath);
		Bitmap bitmap = ImageTool.cache.get(name);
		if (bitmap != null && !bitmap.isRecycled()) {
			return bitmap;
		}
		InputStream in = null;
		try {
			in = context.getAssets().open(name);
			bitmap = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			LogTool.logError("BitmapUtil: no asset " + name);
			bitmap = null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		if (bitmap != null) {
			ImageTool.cache.put(name, bitmap);
		}
		return bitmap;
	}

	/**
	 * The loader's optional transform: rounds the corners by a tenth of the shorter side. Null
	 * stays null.
	 */
	public static Bitmap applyTransform(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		return roundBitmap(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10);
	}

	/**
	 * Returns a copy of the bitmap with corners rounded by the given radius in pixels.
	 */
	public static Bitmap roundBitmap(Bitmap bitmap, int radius) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
