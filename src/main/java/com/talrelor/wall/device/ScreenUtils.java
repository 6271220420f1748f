package com.talrelor.wall.device;

import android.content.Context;

public final class ScreenUtils {

	/** Side of the loading spinner: 48dp. */
	public static int getProgressSize(Context context) {
		return (int) (48 * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
