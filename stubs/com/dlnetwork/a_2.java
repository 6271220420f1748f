// Stands for the DlNetwork offer-wall SDK's entry class (com.dlnetwork.a_2): a(Activity, appId) keeps
// the app id, a(Context, userId) the user, and a(Context) opens a plain wall screen for that user.
package com.dlnetwork;

import android.app.Activity;
import android.content.Context;

import com.raltetra.standin.OfferWallScreen;

public class a_2 {

	private static String appId;
	private static String userId;

	public static void a(Activity activity, String id) {
		appId = id;
	}

	public static void a(Context context, String id) {
		userId = id;
	}

	public static void a(Context context) {
		OfferWallScreen.open(context, "DlNetwork", userId);
	}
}
