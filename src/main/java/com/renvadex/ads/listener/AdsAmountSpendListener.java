package com.renvadex.ads.listener;

public interface AdsAmountSpendListener {
	void onSpend(String currencyName, float amount);
	void onSpendFailed(String error);
}
