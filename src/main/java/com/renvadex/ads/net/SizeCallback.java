package com.renvadex.ads.net;

public interface SizeCallback {
	void onSizeReceived(long size);
}
