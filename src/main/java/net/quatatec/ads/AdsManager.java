/*
 * Singleton that gathers the app credentials and device facts into a query string shared by the
 * offer screens, and starts AdsService. init stores the given credentials, then initMetaData fills
 * in manifest meta-data, device model, OS version, locale, a device id, screen metrics, network
 * type and IMSI. Each of these is read inside its own try block, so one failure leaves that field
 * at its old value and the rest are still read. Only when an app id and a secret key are both
 * present does init build urlParams and start the service. ondestory stops the service and drops
 * the singleton, so the next getInstance builds a new one.
 */
package net.quatatec.ads;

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

import java.util.Locale;

import net.quatatec.ads.util.AdsLog;
import net.quatatec.ads.util.AdsUtils;
import net.quatatec.ads.util.ImsiReader;

public class AdsManager {
	static private AdsManager instance = null;

	/**
	 * Created once on the first getInstance call and kept afterwards; ondestory does not reset it.
	 */
	static private net.quatatec.ads.network.AdsCacheHelper cacheHelper = null;
	private Context context = null;

	private Intent serviceIntent;

	private String deviceId = "";
	private String deviceName = "";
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
	private String urlParams = "";
	private String placeId = "";
	private String imsi = "";
	private String userId = "";

	private AdsManager(Context pContext) {
		context = pContext;
	}

	/**
	 * The context passed in is kept only when the instance is created; later calls return the
	 * existing manager and ignore their argument.
	 */
	public static AdsManager getInstance(Context pContext) {

		if (cacheHelper == null) {

			cacheHelper = new net.quatatec.ads.network.AdsCacheHelper();
		}
		if (instance == null) {
			instance = new AdsManager(pContext);
		}
		return instance;

	}

	/**
	 * 初始化数据(Meta Data)
	 */
	private void initMetaData() {
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);

			if (ai != null) {
				if (ai.metaData != null) {
					String v1 = ai.metaData.getString("APP_ID");
					if (v1 != null && !v1.equals("")) {
						appId = v1.trim();
					}

					String v2 = ai.metaData.getString("APP_KEY");
					if (v2 != null && !v2.equals("")) {
						secretKey = v2.trim();
					}
					String v3 = ai.metaData.getString("PLACE_ID");
					if (v3 != null && !v3.equals("")) {
						placeId = v3.trim();
					}
				}
			}
			SharedPreferences prefs = context.getSharedPreferences(
					"renvadex_preference", Context.MODE_PRIVATE);
			// Set a device type
			deviceType = "android";

			deviceName = android.os.Build.MODEL;
			osVersion = android.os.Build.VERSION.RELEASE;
			countryCode = Locale.getDefault().getCountry();
			languageCode = Locale.getDefault().getLanguage();

			// Create a device id
			try {
				boolean genDeviceId = false;
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (tm != null) {
					try {
						deviceId = tm.getDeviceId();
					} catch (Exception ex) {
						deviceId = null;
					}
				}

				// A null id, an empty id, or the values "000000000000000" and "0" all fall through
				// to the generated id below; any other id is lowercased and used.
				if (deviceId == null) {
					AdsLog.error("PGS.ADS", "Device id is null.");
					genDeviceId = true;
				}
				else if (deviceId.length() == 0
						|| deviceId.equals("000000000000000")
						|| deviceId.equals("0")) {
					AdsLog.error("PGS.ADS",
							"Device id is empty or an emulator.");
					genDeviceId = true;
				} else {
					deviceId = deviceId.toLowerCase();
				}

				if (genDeviceId) {
					StringBuffer tmpId = new StringBuffer();
					tmpId.append("EMULATOR");

					// Device id may have been generated before, get it directly
					deviceId = prefs.getString("emulatorDeviceId", null);
					if (deviceId == null || deviceId.equals("")) {
						// Alphabet table
						char alphabetTable[] = {'1', '2', '3', '4', '5', '6',
								'7', '8', '9', '0', 'a', 'b', 'c', 'd', 'e',
								'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n',
								'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w',};
						// Each of the 32 characters comes from an int in 0..99 reduced modulo 30,
						// so only the first 30 table entries can appear. Example: a random value
						// of 73.4 gives 73, and 73 % 30 = 13, which selects 'd'. The result is
						// "emulator" followed by 32 such characters, 40 characters in total.
						for (int i = 0; i < 32; i++) {
							double d = Math.random() * 100;
							int r = (int) d;
							r = r % 30;
							tmpId.append(alphabetTable[r]);
						}

						deviceId = tmpId.toString().toLowerCase();

						// Save the generated device id
						SharedPreferences.Editor ed = prefs.edit();

						ed.putString("emulatorDeviceId",
								deviceId);
						// commit writes synchronously, so the id is on disk before init goes on.
						ed.commit();
					}
				}
			} catch (Exception ex) {
				AdsLog.error("PGS.ADS",
						"Error getting deviceID. e: " + ex.toString());
			}

			try {
				DisplayMetrics dm = new DisplayMetrics();
				((WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE))
						.getDefaultDisplay().getMetrics(dm);

				screenDensity = String.valueOf(dm.densityDpi);
				screenWidth = String.valueOf(dm.widthPixels);
				screenHeight = String.valueOf(dm.heightPixels);
			} catch (Exception ex) {
				AdsLog
						.error("PGS.ADS",
								"Error getting screen densityDpi/widthPixels/heightPixels: "
										+ ex.toString());
			}
			
			try {
				ConnectivityManager connMgr = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

				// Get net type
				if (networkInfo != null
						&& !networkInfo.getTypeName().toLowerCase()
								.equals("mobile")) {
					netType = networkInfo.getTypeName().toLowerCase();
				}
				else {
					netType = networkInfo.getExtraInfo().toLowerCase();
				}
			} catch (Exception ex) {
				AdsLog.error("PGS.ADS","Error getting net type:" + ex.getMessage());
			}
			try {
				ImsiReader ir=new ImsiReader(context);
				imsi=ir.getImsi();
			} catch (Exception ex) {
				AdsLog.error("PGS.ADS","Error getting imsi:" + ex.getMessage());
			}
		} catch (Exception ex) {
			AdsLog.error("PGS.ADS","init device info error:" + ex.getMessage());
		}
	}

	
	/**
	 * 获取appID
	 */
	protected String getAppID() {
		return appId;
	}
	
	/**
	 * 获取设备ID
	 */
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
	 * 初始化数据
	 */
	public void init() {
		init("", "","");
	}
	/**
	 * 初始化数据
	 */
	public void init(String appID, String secretKey) {
		init(appID, secretKey,"");
	}
	/**
	 * 初始化数据
	 */
	public void init(String appID, String secretKey,String userID) {
			this.appId = appID;
			this.secretKey = secretKey;
			this.userId=userID;


			// Has to run before the checks below, because it may supply appId and secretKey and it
			// sets deviceId, which becomes the user id when none was given.
			initMetaData();
			if (appId.length() == 0) {
				AdsLog.error("PGS.ADS",
						"缺少AppID");
			} else {
				// 开始工作
				if (this.secretKey.length() == 0) {
					AdsLog.error("PGS.ADS",
							"缺少SecretKey");
				} else {
					if (userId == null || userId.length() == 0)
					{
						userId = deviceId;
					}

					// Every parameter ends with "&", so the string can be prefixed directly to
					// further parameters, as AdsOffersWebView does with its timestamp and
					// verifier.
					urlParams = "udid=" + deviceId + "&";
					urlParams = urlParams + "device_name=" + deviceName + "&";
					urlParams = urlParams + "device_type=" + deviceType + "&";
					urlParams = urlParams + "os_version=" + osVersion + "&";
					urlParams = urlParams + "country_code=" + countryCode + "&";
					urlParams = urlParams + "language_code=" + languageCode
							+ "&";
					urlParams = urlParams + "app_id=" + appId + "&";

					urlParams = urlParams + "screen_density=" + screenDensity
							+ "&";
					urlParams = urlParams + "screen_width=" + screenWidth + "&";
					urlParams = urlParams + "screen_height=" + screenHeight
							+ "&";
					
					urlParams = urlParams + "sdk_version=" + 8+ "&";
					urlParams = urlParams + "userID=" + userId + "&";
					urlParams = urlParams + "netType=" + netType + "&";
					urlParams = urlParams + "place_id=" + placeId + "&";
					urlParams = urlParams + "imsi=" + imsi + "&";
					// The service is started only when it is not already running, and
					// serviceIntent is kept so that ondestory can stop it.
					if (!AdsUtils.isServiceRunning(context,
							"net.quatatec.ads.AdsService")) {
						serviceIntent = new Intent(context,
								AdsService.class);
						serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startService(serviceIntent);
					}
				}
			}

	}

	/**
	 * 回收数据
	 */
	public void ondestory() {
		
		if (serviceIntent != null) {
			context.stopService(serviceIntent);
		}
		instance = null;
		AdsService.isStopped=true;
		AdsLog.info("PGS.ADS",
				"Cleaning com.sydedor.AdPublisher resources.");
	}

}
