/*
 * Describes a request to the url endpoint. The setters store optional values, and getParams writes
 * them as strings into a Bundle together with device details from DeviceInfo2. An int of -1, or a
 * null or empty string, means unset, and unset values are left out. The request has no body and
 * targets a fixed address.
 */
package com.ralnevio.v4.moregame;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;

import com.ralnevio.util.DeviceInfo2;
import com.ralnevio.v4.request.BaseRequest;

public class UrlRequestParams extends BaseRequest {
	private String mPublisherID = null;
	private String mPlacementID = null;
	private String mAppVersion = null;
	private String mFormat = null;
	private String sid = null;
	private String appid = null;

	/**
	 * The value -1 marks each int as unset so that getParams skips it, which means 0 is a real
	 * value that gets sent.
	 */
	private int mSourceFrom = -1;
	private int mAdType = -1;
	private int mEventType = -1;
	private int mStartParam = -1;
	private int mEndParam = -1;

	private static final String SUB_URL = "/url";

	/**
	 * The event type defaults to 1, which also makes getParams add the host package. Setting it to
	 * -1 drops evt, and any value other than 1 drops hostpkg.
	 */
	public UrlRequestParams() {
		mEventType = 1;
	}

	public void setEventType(int eventType) {
		this.mEventType = eventType;
	}

	public void setSourceFrom(int sourceFrom) {
		this.mSourceFrom = sourceFrom;
	}

	public void setAdType(int adType) {
		this.mAdType = adType;
	}

	public void setSID(String sid){
		this.sid = sid;
	}

	public void setPublisherID(String pid) {
		this.mPublisherID = pid;
	}

	public void setPlacementID(String placeid) {
		this.mPlacementID = placeid;
	}

	public void setAppVersion(String appVersion) {
		this.mAppVersion = appVersion;
	}

	public void setParamStart(int s) {
		this.mStartParam = s;
	}

	public void setParamEnd(int end) {
		this.mEndParam = end;
	}

	public void setFormat(String f) {
		this.mFormat = f;
	}

	public void setAPPID(String appid) {
		this.appid = appid;
	}

	@Override
	public void getParams(Bundle bundle) {
		DeviceInfo2 deviceInfo = DeviceInfo2.getInstance();
		// When DeviceInfo2 has no instance, nothing at all is written, not even the values set on
		// this object.
		if (deviceInfo != null) {
			if (mAdType !=-1) {
				bundle.putString("adtype", String.valueOf(mAdType));
			}

			if (mEventType != -1) {
				bundle.putString("evt",
						String.valueOf(mEventType));
			}

			// hostpkg goes with event type 1 only, so other event types leave it out.
			if (mEventType == 1) {
				bundle.putString("hostpkg", deviceInfo.getHostPackage());
			}
			if (!TextUtils.isEmpty(mPlacementID)) {
				bundle.putString("placeid", mPlacementID);
			}

			if (!TextUtils.isEmpty(mPublisherID)) {
				bundle.putString("pid", mPublisherID);
			}

			if (!TextUtils.isEmpty(mAppVersion)) {
				bundle.putString("appv", mAppVersion);
			}

			if (mSourceFrom != -1) {
				bundle.putString("sf", String.valueOf(mSourceFrom));
			}

			// These device fields are written unconditionally, so a null returned by DeviceInfo2
			// is stored as a null string in the bundle.
			bundle.putString("model", deviceInfo.getModel());
			bundle.putString("brand", deviceInfo.getBrand());
            bundle.putString("jb", deviceInfo.getJailbreak());
			String[] resolution = deviceInfo.getScreenSize();
			// Resolution is used only when exactly two entries come back, read as width and then
			// height.
			if (resolution != null && resolution.length == 2) {
				bundle.putString("srw", resolution[0]);
				bundle.putString("srh", resolution[1]);
			}

			String[] celInfo = deviceInfo.getCellInfo();
			// Cell data needs exactly five entries, mapped in order to cell, mcc, mnc, lac and mt.
			// Any other length drops all five.
			if (celInfo != null && celInfo.length == 5) {
				bundle.putString("cell", celInfo[0]);
				bundle.putString("mcc", celInfo[1]);
				bundle.putString("mnc", celInfo[2]);
				bundle.putString("lac", celInfo[3]);
				bundle.putString("mt", celInfo[4]);
			}

			// Concatenating with an empty string turns the density into text, whatever its type.
			bundle.putString("den",
					"" + deviceInfo.getDensity());
			bundle.putString("lang", deviceInfo.getLanguage());
			bundle.putString("cc", deviceInfo.getCountryCode());
			bundle.putString("ua", deviceInfo.getUserAgent());
			// err and errs are always sent as 0 and as an empty string.
			bundle.putString("err", "0");
			bundle.putString("errs", "");

			if (mStartParam != -1) {
				bundle.putString("sp", String.valueOf(mStartParam));
			}
			if (mEndParam != -1) {
				bundle.putString("ep", String.valueOf(mEndParam));
			}

			if (!TextUtils.isEmpty(mFormat)) {
				bundle.putString("fmt", mFormat);
			}

			if(!TextUtils.isEmpty(sid)){
    			bundle.putString("sid", sid);
	    	}

			if (!TextUtils.isEmpty(appid)) {
				bundle.putString("appid", appid);
			}
		}
	}

	@Override
	public HttpEntity getEntity(Context context)throws UnsupportedEncodingException {
		return null;
	}

	@Override
	public String getUrl() {
		// The base address is a constant and does not change with any setter.
		return "http://service.adserver.example/core/url";
	}

}
