// Stands for the Youmi offers wall (net.youmi.android.offers.OffersManager): keeps the custom user id
// and opens a plain wall screen for it; the wall needs AdManager's app id and secret.
package net.youmi.android.offers;

import android.content.Context;

import com.raltetra.standin.OfferWallScreen;

import net.youmi.android.AdManager;

public class OffersManager {

	private static OffersManager instance;
	private static boolean serverCallBack;

	private final Context context;
	private String customUserId;
	private boolean launched;

	private OffersManager(Context context) {
		this.context = context;
	}

	public static void setUsingServerCallBack(boolean using) {
		serverCallBack = using;
	}

	public static synchronized OffersManager getInstance(Context context) {
		if (instance == null) {
			instance = new OffersManager(context);
		}
		return instance;
	}

	public void onAppLaunch() {
		launched = true;
	}

	public void onAppExit() {
		launched = false;
	}

	public void setCustomUserId(String userId) {
		customUserId = userId;
	}

	public void showOffersWallDialog(Context context) {
		if (checkOffersAdConfig()) {
			OfferWallScreen.open(context, "Youmi", customUserId);
		}
	}

	/** The wall opens only after onAppLaunch with the app id and secret given to AdManager. */
	public boolean checkOffersAdConfig() {
		return launched && AdManager.getInstance(context).isConfigured();
	}
}
