/*
 * Throttles and sends the app-version request, and separately runs the local version check that
 * may start an update download. checkUpdate keeps the time of the last sent request, in seconds,
 * in a static field shared by all callers. checkAppVersion builds a MyDownloadListener and
 * delegates the comparison to AppVersionTool.checkUpdate.
 */
package com.ralnevio.v4.download3;

import android.app.Activity;
import android.os.Handler;

import com.ralnevio.v4.api.ErrorMessages;
import com.ralnevio.v4.payload.AppVersionResponse;
import com.ralnevio.v4.payload.InviteRequest;
import com.ralnevio.v4.request.ResponseCallback;
import com.ralnevio.v4.tools.AppVersionTool;
import com.ralnevio.v4.tools.DateTool;
import com.ralnevio.v4.tools.LogTool;
import com.raltetra.browser.AccountStore;
import com.raltetra.browser.TagProvider;

public class UpdateChecker extends AppVersionTool
{
	/**
	 * -1 means no request has been sent yet; any value not above 0 bypasses the interval test.
	 */
	private static long lastCheckTime = -1;
	
	public static void checkUpdate(Activity activity, boolean showTips, boolean checkLastUpdate, ResponseCallback<AppVersionResponse> responseCallback)
	{
		// 控制检测更新频率
		boolean shouldCheck = false; // 默认不检测
		
		// showTips true always checks. Otherwise the check is throttled only when checkLastUpdate
		// is set and an earlier request exists. Example: last at 1000 s and now 2500 gives 1500 <
		// 1800, so it is skipped; now 2800 gives 1800, so it checks.
		if (!showTips) // 不强制显示提示
		{
			if (checkLastUpdate && UpdateChecker.lastCheckTime > 0) // 检查间隔
			{
				long distance = DateTool.getCurrentTimeSeconds() - UpdateChecker.lastCheckTime;
				// The absolute value keeps a clock moved backwards from blocking checks forever.
				if (distance < 0) { distance = -distance; }
				if (distance >= 1800 /* 30分钟 */)
				{
					shouldCheck = true;
				}
			}
			else
			{
				shouldCheck = true;
			}
		}
		else
		{
			shouldCheck = true;
		}
		
		if (!shouldCheck)
		{
			return;
		}
		
		// Stamped before the request is sent, so a request that later fails still counts toward
		// the 1800-second window.
		lastCheckTime = DateTool.getCurrentTimeSeconds();
		
		long versionCode = AppVersionTool.getAppVersionCode(activity);
		
		InviteRequest request = new InviteRequest();
		request.version = versionCode;
		request.siteId = TagProvider.getSiteId(activity);
		request.inviteShortUrl = TagProvider.getInviteShortUrl(activity);
		request.market = TagProvider.getMarket(activity);
		request.pid = AccountStore.getPid();
		
		ErrorMessages.getVersion(request, responseCallback);
	}
	

	/**
	 * Returns whether a newer version was found. When none is found, it sends message 1 to the
	 * handler. If an exception is caught, the result is false, it is logged, and no message is
	 * sent.
	 */
	public static boolean checkAppVersion(Activity activity, boolean showTips, Handler callback)
	{
		boolean hasNewVersion = false;
		
		long versionCode = AppVersionTool.getAppVersionCode(activity);
		
		try
		{
			MyDownloadListener downloadListener = new MyDownloadListener(activity, versionCode, callback);
			hasNewVersion = AppVersionTool.checkUpdate(versionCode, activity, showTips, downloadListener);

			if (!hasNewVersion && callback != null)
			{
				callback.sendEmptyMessage(1);
			}
		}
		catch (Exception e1)
		{
			LogTool.logExceptionWithTag(e1, "检查版本更新");
			hasNewVersion = false;
		}
		
		return hasNewVersion;
	}
}
