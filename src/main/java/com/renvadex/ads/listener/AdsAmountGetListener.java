package com.renvadex.ads.listener;

public interface AdsAmountGetListener {
	void onAmountGet(String currencyName, float receiveAmount, float totalAmount, String serverOrderId);
}
