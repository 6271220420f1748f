// Stands for the Waps offer-wall SDK (cn.waps.AppConnect): keeps the app id and secret given at
// getInstance and opens a plain wall screen for the user on showOffers.
package cn.waps;

import android.content.Context;

import com.raltetra.standin.OfferWallScreen;

public class AppConnect {

	private static AppConnect instance;

	private final String appId;
	private final String appSecret;
	private final Context context;

	private AppConnect(String appId, String appSecret, Context context) {
		this.appId = appId;
		this.appSecret = appSecret;
		this.context = context;
	}

	/** Registers the app credentials and returns the shared instance. */
	public static AppConnect getInstance(String appId, String appSecret, Context context) {
		instance = new AppConnect(appId, appSecret, context);
		return instance;
	}

	/** The shared instance made by getInstance(appId, appSecret, context); null before it. */
	public static AppConnect getInstance(Context context) {
		return instance;
	}

	public void showOffers(Context context, String userId) {
		OfferWallScreen.open(context, "Waps", userId);
	}

	public void close() {
		if (instance == this) {
			instance = null;
		}
	}
}
