package com.talrelor.wall.device;

import android.content.Context;

import java.io.File;

/**
 * 下载目录
 */
public final class StoragePaths {
	/** APK 保存目录，init 之前为 null */
	public static String apkDir;

	public static void init(Context context) {
		File dir = context.getExternalFilesDir("apk");
		if (dir == null) {
			dir = new File(context.getFilesDir(), "apk");
		}
		dir.mkdirs();
		apkDir = dir.getAbsolutePath();
	}
}
