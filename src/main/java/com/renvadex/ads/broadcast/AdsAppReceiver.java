package com.renvadex.ads.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvadex.ads.listener.AdsAmountGetListener;
import com.renvadex.ads.util.AdsLogger;

/** hands the reward broadcast of this app id to the amount change listener */
public class AdsAppReceiver extends BroadcastReceiver {
	private String appId;
	private AdsAmountGetListener listener;

	public AdsAppReceiver(String appId, AdsAmountGetListener listener) {
		this.appId = appId;
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String feedbackAppId = intent.getStringExtra("app_id");
		if (appId != null && !appId.equals(feedbackAppId)) {
			return;
		}
		try {
			listener.onAmountGet(intent.getStringExtra("currency_name"),
					Float.parseFloat(intent.getStringExtra("receive_amount")),
					Float.parseFloat(intent.getStringExtra("total_amount")),
					intent.getStringExtra("server_orderid"));
		} catch (Exception e) {
			AdsLogger.warn("PGS.ADS", "ActivityAdsApp amount error:" + e.getMessage());
		}
	}
}
