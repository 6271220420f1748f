package net.quatatec.ads;

import android.content.Context;
import android.content.Intent;

import net.quatatec.ads.util.AdsLog;

/** opens this SDK's offers wall (twin of com.renvadex.ads.OffersManager) */
public class Offers {
	private static Offers instance;

	private Context context;

	String deviceId = "";
	String appId = "";
	String secretKey = "";
	String userId = "";
	String urlParams = "";

	/** reads the request parameters from AdsManager */
	private Offers(Context context) {
		this.context = context;

		AdsManager adsManager = AdsManager.getInstance(context);
		appId = adsManager.getAppID();
		secretKey = adsManager.getSecretKey();
		deviceId = adsManager.getDeviceID();
		userId = adsManager.getUserID();
		urlParams = adsManager.getUrlParams();
	}

	public static Offers Init(Context context) {
		if (instance == null || !instance.urlParams.equals(AdsManager.getInstance(context).getUrlParams())) {
			instance = new Offers(context);
		}
		return instance;
	}

	/** display offers list */
	public void ShowAdsOffers(String clientParams) {
		try {
			Intent intent = new Intent(context, AdsOffersWebView.class);
			intent.putExtra("URL_PARAMS", urlParams + "clientParams=" + clientParams + "&");
			intent.putExtra("app_id", appId);
			intent.putExtra("secret_key", secretKey);
			intent.putExtra("device_id", deviceId);
			intent.putExtra("USER_ID", userId);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			AdsLog.warn("PGS.ADS", "无法显示广告信息，错误：" + e.getMessage());
		}
	}

	/** release resources */
	public void ondestory() {
		instance = null;
		context = null;
	}
}
