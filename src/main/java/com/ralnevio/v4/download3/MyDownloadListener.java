package com.ralnevio.v4.download3;

import android.app.Activity;
import android.os.Handler;

import com.ralnevio.v4.dialog.ActionListener;
import com.ralnevio.v4.dialog.AlertViewDialog;
import com.ralnevio.v4.function.Predicate;
import com.ralnevio.v4.tools.AppVersionTool;
import com.ralnevio.v4.tools.ToastUtils;
import com.raltetra.browser.R;

/**
 * The new-version alert, shown when AppVersionTool.checkUpdate offers an update (true: forced).
 * OK downloads and installs the latest APK; cancel ignores this version and lets the handler go on
 * (message 1), or, for a forced update, closes the activity.
 */
class MyDownloadListener implements Predicate<Boolean>
{
	private final Activity activity;
	private final long versionCode;
	private final Handler callback;
	
	
	MyDownloadListener(Activity activity, long versionCode, Handler callback)
	{
		this.activity = activity;
		this.versionCode = versionCode;
		this.callback = callback;
	}
	
	
	@Override
	public boolean test(final Boolean required)
	{
		int messageId = required ? R.string.app_version_alertview_must_update_msg : R.string.app_version_alertview_new_version_msg;
		String message = activity.getString(messageId, AppVersionTool.formatVersion(versionCode), AppVersionTool.getLatestVersionText(false));
		String description = AppVersionTool.getLatestDescription();
		if (description != null && description.length() > 0)
		{
			message = message + "\n" + description;
		}
		
		AlertViewDialog dialog = new AlertViewDialog(activity, R.string.app_version_alertview_new_version_title, -1, new ActionListener()
		{
			@Override
			public void onConfirm()
			{
				String url = AppVersionTool.getLatestUrl();
				if (url == null)
				{
					ToastUtils.showToast(activity, R.string.app_version_get_error);
				}
				else
				{
					new AppDownloader(activity).download(url);
				}
			}
			
			@Override
			public void onCancel()
			{
				if (required)
				{
					activity.finish();
				}
				else
				{
					AppVersionTool.ignoreCurrentVersion();
					if (callback != null)
					{
						callback.sendEmptyMessage(1);
					}
				}
			}
		});
		dialog.setMessage(message);
		dialog.setOkButtonText(R.string.app_version_alertview_ok);
		dialog.setCancelButtonText(R.string.app_version_alertview_cancel);
		dialog.show();
		return true;
	}
}
