package com.renvadex.ads.listener;

public interface AdsAmountAddListener {
	void onAdd(String currencyName, float amount);
	void onAddFailed(String error);
}
