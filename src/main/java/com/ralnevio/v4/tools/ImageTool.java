package com.ralnevio.v4.tools;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the bitmaps BitmapUtil loads from assets; clearCache drops them so their memory can be
 * freed once the views hold what they show.
 */
public class ImageTool {

	static final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());

	public static void clearCache() {
		cache.clear();
	}
}
