/*
 * Gathers screen, build and identifier data into one DeviceInfo, held by an eagerly created
 * singleton. getDeviceInfo fills it once under a lock and returns the same object afterwards. The
 * identifier is taken from the first non-empty source in a fixed order. The last source is a
 * random UUID kept in shared preferences.
 */
package com.telreto.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.telreto.bean.DeviceInfo;

import java.util.UUID;

/**
 * 获取设备信息的管理类，单例模式
 * 设备信息，作为广告分发的条件
 */
public class DeviceManager {

	private DeviceInfo deviceInfo;
	
	/**
	 * Created when the class loads, so getInstance needs no locking.
	 */
	private static DeviceManager instance = new DeviceManager();
	
	private DeviceManager() {
		
	}
	
	private void fillScreenInfo(Activity ac, DeviceInfo deviceInfo) {
		DisplayMetrics metric = new DisplayMetrics();
		ac.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Screen sizes and density are stored as strings.
		deviceInfo.setScreenWidth(Math.round(metric.widthPixels)+"");
		deviceInfo.setScreenHeight(Math.round(metric.heightPixels)+"");
		deviceInfo.setDensity(metric.density+"");
	}
	
	public static DeviceManager getInstance() {
		return instance;
	}
	
	public DeviceInfo getDeviceInfo(Activity activity) {
		
		// The lock keeps two threads from both building the object. Only the first activity passed
		// in is used to read screen metrics. Later calls return the cached object unchanged.
		synchronized(this) {
			
			if(deviceInfo == null) {
				deviceInfo = new DeviceInfo();
				fillScreenInfo(activity, deviceInfo);
				deviceInfo.setModel(Build.MODEL);
				deviceInfo.setOs("Android");
				deviceInfo.setOsv(Build.VERSION.RELEASE);
				deviceInfo.setProduct(Build.PRODUCT);
				deviceInfo.setMake(Build.BRAND);
				deviceInfo.setId(getDeviceUUID(activity));
			}

			return deviceInfo;
		}
	}
	
	public String getDeviceUUID(Context context) {
		
		// Sources are tried in order: telephony device ID, then Wi‑Fi MAC, then Android ID, then a
		// generated UUID. An empty result moves on to the next source.
		String returnDeviceId = getDeviceId(context);
		if(StringUtils.isEmpty(returnDeviceId)) {
			returnDeviceId = getWifiMac(context);
		}
		
		if(StringUtils.isEmpty(returnDeviceId)) {
			returnDeviceId = getAndroidId(context);
		}
		
		if(StringUtils.isEmpty(returnDeviceId)) {
			returnDeviceId = autoGenerateUUID(context);
		}
		
		return returnDeviceId;
	}
	
	public String getAndroidId(Context context) {
		
		String androidId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
		return androidId;
	}
	
	public String getDeviceId(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = telephonyManager.getDeviceId();
		MyLogger.jLog().d("deviceId = "+deviceId);
		return deviceId;
	}
	
	public String autoGenerateUUID(Context context) {
		String result = "";
		SharedPreferences sp = context.getSharedPreferences("cacheMap", Context.MODE_PRIVATE);
		// Reads the stored UUID under "uuid" in the "cacheMap" preferences. A stored value is
		// reused, so the ID stays the same across runs.
		result = sp.getString("uuid", "");
		
		if(StringUtils.isEmpty(result)) {
			result = UUID.randomUUID().toString();
			// commit writes at once, so the new UUID is saved before it is returned.
			sp.edit().putString("uuid", result).commit();
		}
		return result;
	}
	
	public String getWifiMac(Context context) {
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		String macAddress = wifiManager.getConnectionInfo().getMacAddress();
		return macAddress;
	}
}
