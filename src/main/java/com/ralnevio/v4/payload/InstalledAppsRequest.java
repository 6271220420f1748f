/*
 * Carries four package lists as formatted strings plus an appsType number. Each setter stores its
 * list and formats it at once with PackageListFormatter using maxLength, separator and suffix.
 * buildBundle sends only the formatted strings, so a setter that was never called leaves its key
 * null.
 */
package com.ralnevio.v4.payload;

import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.ralnevio.v4.apps.PackageListFormatter;
import com.ralnevio.v4.response.BaseRequest;
import com.oblefen.sdk.AppContextHolder;

import java.util.List;

public class InstalledAppsRequest extends BaseRequest
{
	/**
	 * Sent as appsType; stays 0 unless set.
	 */
	public int appsType = 0;
	
	
	/**
	 * These three values are read when a setter runs, so changing them affects only setters called
	 * afterwards. Defaults are 300, "@" and an empty suffix.
	 */
	int maxLength = 300;
	String separator = "@";
	String suffix = "";
	
	
	@Override
	public Bundle buildBundle()
	{
		Bundle bundle = createBundle(8);
		
		putString(bundle, "installedAppsForShowAd", this.installedAppsForShowAd);
		putString(bundle, "runningAppsForShowAd", this.runningAppsForShowAd);
		putString(bundle, "installedAppsCurrent", this.installedAppsCurrent);
		putString(bundle, "runningAppsCurrent", this.runningAppsCurrent);
		putInt(bundle, "appsType", this.appsType);
		
		return bundle;
	}
	
	
	private String installedAppsForShowAd = null;
	private List<PackageInfo> installedAppsForShowAdList = null;
	/**
	 * The other three setters follow this same pattern, each writing its own string.
	 */
	public void setInstalledAppsForShowAd(List<PackageInfo> packageInfoList)
	{
		installedAppsForShowAdList = packageInfoList;
		installedAppsForShowAd = PackageListFormatter.format(AppContextHolder.context, packageInfoList, maxLength, separator, suffix);
	}
	
	
	private String runningAppsForShowAd = null;
	private List<PackageInfo> runningAppsForShowAdList = null;
	public void setRunningAppsForShowAd(List<PackageInfo> packageInfoList)
	{
		runningAppsForShowAdList = packageInfoList;
		runningAppsForShowAd = PackageListFormatter.format(AppContextHolder.context, packageInfoList, maxLength, separator, suffix);
	}
	
	
	private String installedAppsCurrent = null;
	private List<PackageInfo> installedAppsCurrentList = null;
	public void setInstalledAppsCurrent(List<PackageInfo> packageInfoList)
	{
		installedAppsCurrentList = packageInfoList;
		installedAppsCurrent = PackageListFormatter.format(AppContextHolder.context, packageInfoList, maxLength, separator, suffix);
	}
	
	
	private String runningAppsCurrent = null;
	private List<PackageInfo> runningAppsCurrentList = null;
	public void setRunningAppsCurrent(List<PackageInfo> packageInfoList)
	{
		runningAppsCurrentList = packageInfoList;
		runningAppsCurrent = PackageListFormatter.format(AppContextHolder.context, packageInfoList, maxLength, separator, suffix);
	}
}
