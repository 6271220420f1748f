package com.telreto.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telreto.bean.AppInfo;

/**
 * 宿主应用与已安装应用的信息
 */
public class AppManager {
	private final Context context;

	private AppManager(Context context) {
		this.context = context;
	}

	public static AppManager getInstance(Activity activity) {
		return new AppManager(activity);
	}

	/** 宿主应用的名称、包名、版本 */
	public AppInfo getAppInfo() {
		AppInfo info = new AppInfo();
		PackageManager pm = context.getPackageManager();
		info.setPakageName(context.getPackageName());
		info.setName(String.valueOf(context.getApplicationInfo().loadLabel(pm)));
		try {
			info.setVersion(pm.getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		if (StringUtils.isEmpty(packageName)) {
			return false;
		}
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			return info != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
