package com.telreto.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片的解码，等比列缩小到一定的大小
 *
 */
public class DecoderImageUtil {
	
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		
		final int  height = options.outHeight;
		final int  width = options.outWidth;
		int inSampleSize = 1;
		// The sample size only grows past 1 when the image exceeds the request in at least one
		// dimension.
		if(height > reqHeight || width > reqWidth) {
			
			final int  halfHeight = height/2;
			final int  halfWidth = width/2;
			// The size doubles while both halves stay larger than the request. For 4000x3000 with
			// a 400x300 request, this stops at 8.
			while(halfHeight/inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
				inSampleSize *= 2;
			}
			long totalFixels = (height * width) / (inSampleSize * inSampleSize);
			long totalReqFixels = reqWidth*reqHeight*2;
			// Keep doubling the size until the pixels are at most twice the requested area. In the
			// example, 187.5k is already within that limit and the size stays 8.
			while(totalFixels > totalReqFixels) {
				totalFixels /= 4;
				inSampleSize *= 2;
			}
			
		}
		return inSampleSize;
	}
	
	public static Bitmap decodeSampledBitmapFromFile(
			String imageFile, int reqWidth, int reqHeight) {
		
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only fills outWidth and outHeight and allocates no bitmap.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imageFile, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		MyLogger.jLog().d("inSampleSize = "+options.inSampleSize);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(imageFile, options);
	}
}
