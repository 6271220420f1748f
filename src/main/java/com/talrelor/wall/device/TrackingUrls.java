package com.talrelor.wall.device;

import android.content.Context;
import android.os.Build;

import com.talrelor.wall.model.ConversionEvent;

/**
 * Builds the conversion events that TrackLogTask sends to track_log.
 */
public final class TrackingUrls {

	public static ConversionEvent createEvent(Context context, String advertId,
			String sessionId, int value) {
		DeviceInfo2 device = DeviceInfo2.getInstance(context);
		com.talrelor.wall.model.DeviceInfo2 deviceInfo = new com.talrelor.wall.model.DeviceInfo2();
		deviceInfo.setImei(device.getDeviceId3());
		deviceInfo.setMac(device.getMacAddress3());
		deviceInfo.setImsi(device.getImsi());
		deviceInfo.setIp(device.getIpAddress2());
		deviceInfo.setPlatform("Android");
		deviceInfo.setSdkVersion("4.0.1");
		deviceInfo.setDeviceBrand(Build.BRAND);
		deviceInfo.setOsVersion(Build.VERSION.RELEASE);
		deviceInfo.setLatitude(device.getLatitude());
		deviceInfo.setLongitude(device.getLongitude());
		deviceInfo.setNetworkingMode(DeviceInfo2.getNetworkType());
		deviceInfo.setDeviceWidth(DeviceInfo2.getScreenWidth());
		deviceInfo.setDeviceHeight(DeviceInfo2.getScreenHeight());
		deviceInfo.setLanguage(device.getLanguage2());
		deviceInfo.setCountryCode(device.getCountry2());
		deviceInfo.setTimezone(device.getTimeZoneId());
		deviceInfo.setAdSource("AdsO2OMOBI");
		deviceInfo.setModel(Build.MODEL);

		ConversionEvent event = new ConversionEvent();
		event.setValue(value);
		event.setSessionId(sessionId);
		event.setApiKey(PrefUtil.getAppKey(context));
		event.setOpenudid(device.getOpenUdid());
		event.setDeviceInfo(deviceInfo);
		event.setExtraData(PrefUtil.getString(context, "extraData", ""));
		event.setAdvertId(advertId);
		event.setDateCreation(System.currentTimeMillis());
		return event;
	}
}
