package com.renvadex.ads.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class ImsiHelper {
	private Context context;

	public ImsiHelper(Context context) {
		this.context = context;
	}

	public String getImsi() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm == null ? null : tm.getSubscriberId();
		return imsi == null ? "" : imsi;
	}
}
