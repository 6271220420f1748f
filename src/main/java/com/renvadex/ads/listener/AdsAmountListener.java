package com.renvadex.ads.listener;

public interface AdsAmountListener {
	void onAmount(String currencyName, float amount);
	void onAmountFailed(String error);
}
