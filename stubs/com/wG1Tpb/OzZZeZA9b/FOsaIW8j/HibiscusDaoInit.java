// Stands for the Hibiscus offer-wall SDK's entry class (com.wG1Tpb.OzZZeZA9b.FOsaIW8j.HibiscusDaoInit):
// keeps the app id, secret and user parameter, and showHibiscusUi opens a plain wall screen for the user.
package com.wG1Tpb.OzZZeZA9b.FOsaIW8j;

import android.content.Context;

import com.raltetra.standin.OfferWallScreen;

public class HibiscusDaoInit {

	private static String appId;
	private static String appSecret;
	private static String userParam;

	public static void InitHibiscusPara(String id, String secret, Context context) {
		appId = id;
		appSecret = secret;
	}

	public static void setHibiscusUsrPara(String user, Context context) {
		userParam = user;
	}

	public static void showHibiscusUi(Context context) {
		OfferWallScreen.open(context, "Hibiscus", userParam);
	}
}
