package com.talrelor.wall.device;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class AppForeground {

	/**
	 * True when a foreground process runs the package.
	 */
	public static boolean isTop(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				continue;
			}
			if (packageName.equals(process.processName)) {
				return true;
			}
			if (process.pkgList != null) {
				for (String pkg : process.pkgList) {
					if (packageName.equals(pkg)) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
