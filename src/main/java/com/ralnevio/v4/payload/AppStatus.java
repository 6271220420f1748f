/*
 * Serializes an app's downloaded, installed and running flags and its id into a Bundle for a
 * request. When set, it adds package details and the top activity name.
 */
package com.ralnevio.v4.payload;

import android.app.ActivityManager;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.ralnevio.v4.response.BaseRequest;

public class AppStatus extends BaseRequest
{
	public String id = null;

	public boolean isDownloaded = false;
	public boolean isInstalled = false;
	public boolean isRunning = false;
	
	
	public PackageInfo packageInfo = null;
	public ActivityManager.RunningTaskInfo runningTaskInfo = null;
	

	@Override
	public Bundle buildBundle()
	{
		Bundle bundle = createBundle(20);
		
		putString(bundle, "id", this.id);
		putBoolean(bundle, "isDownloaded", this.isDownloaded);
		putBoolean(bundle, "isInstalled", this.isInstalled);
		putBoolean(bundle, "isRunning", this.isRunning);
		
		// Package keys are written only when packageInfo is set, so their absence, not zero
		// values, means no package data.
		if (this.packageInfo != null)
		{
			putString(bundle, "app_package_name", this.packageInfo.packageName);
			putInt(bundle, "app_version_code", this.packageInfo.versionCode);
			putString(bundle, "app_version_name", this.packageInfo.versionName);
			putLong(bundle, "app_first_install_time", this.packageInfo.firstInstallTime);
			putLong(bundle, "app_last_update_time", this.packageInfo.lastUpdateTime);
		}
		
		// task_activity_name is added only when both runningTaskInfo and its topActivity are
		// present.
		if (this.runningTaskInfo != null)
		{
			String activityName = null;
			if (this.runningTaskInfo.topActivity != null)
			{
				activityName = this.runningTaskInfo.topActivity.getClassName();
			}
			
			if (activityName != null)
			{
				putString(bundle, "task_activity_name", activityName);
			}
		}
		
		return bundle;
	}
}
