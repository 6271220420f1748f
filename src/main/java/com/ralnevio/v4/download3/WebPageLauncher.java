/*
 * Opens the in-app web page screen and the settings screen through ActivityTool's start helpers.
 */
package com.ralnevio.v4.download3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnevio.v4.tools.ActivityTool;
import com.raltetra.browser.activity.SettingActivity;
import com.raltetra.browser.activity.WebShowActivity;

public class WebPageLauncher extends ActivityTool
{
	/**
	 * "url" is put in the bundle only when non-null, so the screen otherwise receives a bundle
	 * without that key. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
	 */
	public static void openWebPage(Context context, boolean animated, String url)
	{
		Bundle bundle = new Bundle();
		
		if (url != null)
		{
			bundle.putString("url", url);
		}
		
		startActivityWithFlags(context, WebShowActivity.class, animated, bundle,
			Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	}
	
	
	public static void openSettings(Activity activity)
	{
		startActivity(activity, SettingActivity.class, false);
	}
}
