/*
 * Keeps one shared instance that gathers app credentials and device attributes, turns them into a
 * query string and starts AdsService. getInstance creates the instance and a shared HttpRequester.
 * init stores its arguments, then initMetaData replaces appId, secretKey and placeId with
 * non-empty manifest meta-data and collects the device id, screen size, network type and IMSI.
 * Only when both appId and secretKey are non-empty does init build urlParams and start the service
 * if it is not already running. The protected getters pass these values to the offers web view,
 * and ondestory stops the service and drops the instance.
 */
package com.renvadex.ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.renvadex.ads.net.HttpRequester;
import com.renvadex.ads.util.AdsLogger;
import com.renvadex.ads.util.ImsiHelper;
import com.renvadex.ads.util.RequestUtils;

import java.util.Locale;

public class AdsManager {
	/**
	 * Created by the first getInstance call and cleared by ondestory.
	 */
	private static AdsManager instance = null;
	private Context context = null;
	private String deviceId = "";
	private String deviceModel = "";
	private String deviceType = "";
	private String osVersion = "";
	private String countryCode = "";
	private String languageCode = "";
	private String appId = "";
	private String secretKey = "";
	private String screenDensity = "";
	private String screenWidth = "";
	private String screenHeight = "";
	private String netType = "";
	private String userId = "";
	private String urlParams = "";
	private String placeId = "";
	private String imsi = "";

	/**
	 * Static, so it is created once and ondestory leaves it in place.
	 */
	private static HttpRequester helper = null;

	private Intent serviceIntent;

	private AdsManager(Context context) {
		this.context = context;
	}

	/**
	 * Only the first call's context is kept; later calls ignore their argument until ondestory
	 * clears the instance.
	 */
	public static AdsManager getInstance(Context context) {
		if (helper == null) {
			helper = new HttpRequester();
		}
		if (instance == null) {
			instance = new AdsManager(context);
		}

		return instance;
	}

	// 初始化设备参数
	private void initMetaData() {


		PackageManager pm = context.getPackageManager();
		ApplicationInfo appInfo;
		try {
			appInfo = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Non-empty manifest values win over the arguments passed to init and are trimmed, so
			// an app can set PGS_APP_ID and PGS_SECRET_KEY and call init() with no arguments.
			if (appInfo != null && appInfo.metaData != null) {
				String tempCode = appInfo.metaData.getString("PGS_APP_ID");
				if (tempCode != null && !tempCode.equals("")) {
					appId = tempCode.trim();
				}

				tempCode = appInfo.metaData.getString("PGS_SECRET_KEY");
				if (tempCode != null && !tempCode.equals("")) {
					secretKey = tempCode.trim();
				}

				tempCode = appInfo.metaData.getString("PGS_PLACE_ID");
				if (tempCode != null && !tempCode.equals("")) {
					placeId = tempCode.trim();
				}

			}

			// Mode 0 is Context.MODE_PRIVATE; this file stores the generated fallback device id.
			SharedPreferences sharedPreferences = context.getSharedPreferences(
					"renvadex_preference", 0);

			deviceType = "android";
			deviceModel = Build.MODEL;
			osVersion = Build.VERSION.RELEASE;
			countryCode = Locale.getDefault().getCountry();
			languageCode = Locale.getDefault().getLanguage();

			try {
				TelephonyManager tm = (TelephonyManager) context.
						getSystemService(Context.TELEPHONY_SERVICE);
				if (tm != null) {
					try {
						// Without the phone-state permission getDeviceId throws SecurityException,
						// which is turned into null so the fallback id below is used.
						deviceId = tm.getDeviceId();
					} catch (SecurityException se) {
						deviceId = null;
					}
				}

				// The id counts as invalid when it is null, empty, "000000000000000" or "0"; a
				// valid id is only lowercased.
				boolean invalid = false;
				if (deviceId == null) {
					AdsLogger.error("PGS.ADS", "Device id is null.");
					invalid = true;
				} else if ((deviceId.length() == 0) || deviceId.equals("000000000000000")
						|| deviceId.equals("0")) {
					AdsLogger.error("PGS.ADS", "Device id is empty or an emulator.");
					invalid = true;
				} else {
					deviceId = deviceId.toLowerCase();
				}

				// The fallback id is persisted on first creation, so the same id returns on later
				// runs instead of a new random one.
				if (invalid) {
					StringBuffer sb = new StringBuffer();
					sb.append("EMULATOR");

					String tmpEmulatorDeviceID = sharedPreferences.getString(
							"emulatorDeviceId", null);
					if (tmpEmulatorDeviceID == null || tmpEmulatorDeviceID.equals("")) {
						for (int i = 0; i < 32; i++) {
							// Math.random()*100 gives 0 to 99 and % 30 maps that to 0 to 29; for
							// example 0.47 becomes 47, then 17, which picks 'h'. The result is
							// "emulator" followed by 32 characters after lowercasing.
							int rndPos = ((int) (Math.random() * 100)) % 30;
							char tmpChar = "1234567890abcdefghijklmnopqrstuvw".charAt(rndPos);
							sb.append(tmpChar);
						}
						deviceId = sb.toString().toLowerCase();

						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("emulatorDeviceId",
								deviceId);
						// commit writes synchronously, so the id is stored before init goes on.
						editor.commit();
					} else {
						deviceId = tmpEmulatorDeviceID;
					}
				}
			} catch (Exception e) {
				AdsLogger.error("PGS.ADS", "Error getting deviceID. e: " + e.toString());
			}

			try {
				DisplayMetrics metrics = new DisplayMetrics();
				WindowManager windowManager = (WindowManager) context.
						getSystemService(Context.WINDOW_SERVICE);

				windowManager.getDefaultDisplay().getMetrics(metrics);
				screenDensity = String.valueOf(metrics.densityDpi);
				screenWidth = String.valueOf(metrics.widthPixels);
				screenHeight = String.valueOf(metrics.heightPixels);
			} catch (Exception e) {
				AdsLogger.error("PGS.ADS", "Error getting screen densityDpi/widthPixels/heightPixels: "
						+ e.toString());
			}

			try {
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = cm.getActiveNetworkInfo();
				// A non-mobile connection stores its lowercased type name, for example "wifi"; a
				// mobile one stores its lowercased extra info instead. Any exception leaves
				// netType unchanged.
				if (networkInfo != null && !networkInfo.getTypeName().toLowerCase().equals("mobile")) {
					netType = networkInfo.getTypeName().toLowerCase();
				} else {
					netType = networkInfo.getExtraInfo().toLowerCase();
				}
			} catch (Exception e) {
				AdsLogger.error("PGS.ADS", "Error getting net type:" + e.getMessage());
			}

			try {
				ImsiHelper ih = new ImsiHelper(context);
				imsi = ih.getImsi();
			} catch (Exception e) {
				AdsLogger.error("PGS.ADS", "Error getting imsi:" + e.getMessage());
			}

		} catch (Exception e1) {

			AdsLogger.error("PGS.ADS", "init device info error:" + e1.getMessage());
		}


	}

	protected String getAppID() {
		return appId;
	}

	protected String getDeviceID() {
		return deviceId;
	}

	protected String getSecretKey() {
		return secretKey;
	}

	protected String getUrlParams() {
		return urlParams;
	}

	protected String getUserID() {
		return userId;
	}

	/**
	 * Passes empty strings, so the id and key must come from manifest meta-data or init logs an
	 * error and builds nothing.
	 */
	public void init() {
		init("", "", "");
	}

	public void init(String appId, String secretKey) {
		init(appId, secretKey, "");
	}

	public void init(String appId, String secretKey, String userId) {

		// The arguments are stored first so that initMetaData can overwrite them with manifest
		// values.
		this.appId = appId;
		this.secretKey = secretKey;
		this.userId = userId;

		this.initMetaData();

		if (this.appId.length() == 0) {
			AdsLogger.error("PGS.ADS", "缺少AppID");
		} else if (this.secretKey.length() == 0) {
			AdsLogger.error("PGS.ADS", "缺少SecretKey");
		} else {

			// With no user id, the device id is used, so the "userID" parameter equals "udid".
			if (this.userId == null || this.userId.length() == 0) {
				this.userId = deviceId;
			}

			// Every pair ends in "&", so callers can append more pairs directly, as in
			// "udid=abc&device_name=X&...&imsi=...&".
			urlParams = "udid=" + deviceId + "&";
			urlParams = urlParams + "device_name="
					+ deviceModel + "&";
			urlParams = urlParams + "device_type="
					+ deviceType + "&";
			urlParams = urlParams + "os_version="
					+ osVersion + "&";
			urlParams = urlParams + "country_code="
					+ countryCode + "&";
			urlParams = urlParams + "language_code="
					+ languageCode + "&";
			urlParams = urlParams + "app_id=" + this.appId
					+ "&";
			urlParams = urlParams + "screen_density="
					+ screenDensity + "&";
			urlParams = urlParams + "screen_width="
					+ screenWidth + "&";
			urlParams = urlParams + "screen_height="
					+ screenHeight + "&";
			urlParams = urlParams + "sdk_version=8" + "&";
			urlParams = urlParams + "userID=" + this.userId + "&";
			urlParams = urlParams + "netType=" + netType + "&";
			urlParams = urlParams + "place_id=" + placeId + "&";
			urlParams = urlParams + "imsi=" + imsi + "&";

			// The running-service check matches by class name, so repeated init calls start
			// AdsService only once.
			boolean serviceStarted = RequestUtils
					.isServiceRunning(context,
							"com.renvadex.ads.AdsService");
			if (!serviceStarted) {
				serviceIntent = new Intent(context, AdsService.class);
				serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startService(serviceIntent);
			}

		}

	}

	/**
	 * stopService runs only if this instance started the service; after this call, getInstance
	 * creates a new instance that needs init again.
	 */
	public void ondestory() {

		if (serviceIntent != null) {
			context.stopService(serviceIntent);
		}
		instance = null;
		AdsService.stopped = true;
		AdsLogger.info("PGS.ADS", "Cleaning com.sydedor.AdPublisher resources.");

	}

}
