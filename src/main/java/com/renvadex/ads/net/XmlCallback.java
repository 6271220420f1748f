package com.renvadex.ads.net;

public interface XmlCallback {
	void onXmlReceived(String content);
}
