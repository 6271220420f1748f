// Stands for the Beiduo offer-wall SDK (com.bb.dd.BeiduoPlatform): keeps the context, app id and
// secret from setAppId and the user from setUserId; showOfferWall opens a plain wall screen for it.
package com.bb.dd;

import android.content.Context;

import com.raltetra.standin.OfferWallScreen;

public class BeiduoPlatform {

	private static Context context;
	private static String appId;
	private static String appSecret;
	private static String userId;

	public static void setAppId(Context ctx, String id, String secret) {
		context = ctx;
		appId = id;
		appSecret = secret;
	}

	public static void setUserId(String id) {
		userId = id;
	}

	public static void showOfferWall() {
		OfferWallScreen.open(context, "Beiduo", userId);
	}
}
