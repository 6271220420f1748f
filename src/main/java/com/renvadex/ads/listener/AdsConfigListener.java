package com.renvadex.ads.listener;

public interface AdsConfigListener {
	void onConfigValueResponse(String value);
}
