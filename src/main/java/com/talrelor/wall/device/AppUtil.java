package com.talrelor.wall.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AppUtil {

	/**
	 * A switch is a boolean meta-data entry of the host's application in its manifest; a missing
	 * entry counts as off.
	 */
	public static boolean isSwitchOn(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData != null && info.metaData.getBoolean(name, false);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static int getResourceId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
