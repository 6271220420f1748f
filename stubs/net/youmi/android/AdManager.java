// Stands for the Youmi ad SDK's AdManager (net.youmi.android.AdManager): keeps the app id, secret
// and debug-log switch that the offers wall (net.youmi.android.offers.OffersManager) checks.
package net.youmi.android;

import android.content.Context;

public class AdManager {

	private static AdManager instance;

	private String appId;
	private String appSecret;
	private boolean debugLog;

	public static synchronized AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public void setEnableDebugLog(boolean enable) {
		debugLog = enable;
	}

	public void init(String appId, String appSecret, boolean testMode) {
		this.appId = appId;
		this.appSecret = appSecret;
	}

	/** True once init has been given a non-empty app id and secret. */
	public boolean isConfigured() {
		return appId != null && appId.length() > 0 && appSecret != null && appSecret.length() > 0;
	}
}
