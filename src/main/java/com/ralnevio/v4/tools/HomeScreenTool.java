package com.ralnevio.v4.tools;

import android.app.Activity;
import android.content.Intent;

/**
 * Sends the user to the phone's home screen, leaving the app's task in the background.
 */
public class HomeScreenTool {

	public static void returnToHome(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
