package com.ralnevio.v4.channel;

import android.app.Activity;
import android.os.Bundle;

import com.ralnevio.v4.adapter.BaseWallAdapter;
import com.ralnevio.v4.tools.LogTool;
import com.raltetra.browser.AccountStore;

import java.util.HashMap;

/**
 * Opens the offer wall that a page asks for by its channel code (README: "Channel codes").
 */
public class AdLauncher {
	public static final AdLauncher instance = new AdLauncher();

	static final HashMap<String, BaseWallAdapter> TABLE = new HashMap<String, BaseWallAdapter>();

	static {
		TABLE.put("ads8", new com.ralnevio.v4.offerwall.Ads8PointsAdapter());
		TABLE.put("renvadex", new com.ralnevio.v4.offerwall.RenvadexAdsAdapter());
		TABLE.put("quatatec", new com.ralnevio.v4.offerwall.QuatatecOffersAdapter());
		TABLE.put("appconnect", new com.ralnevio.v4.offerwall.AppConnectWallAdapter());
		TABLE.put("waps", new com.ralnevio.v4.offerwall.WapsOffersAdapter());
		TABLE.put("youmi", new com.ralnevio.v4.offerwall.YoumiOffersAdapter());
		TABLE.put("domob", new com.ralnevio.v4.offerwall.DmOfferWallAdapter());
		TABLE.put("guomob", new com.ralnevio.v4.offerwall.GuomobIntegralWallAdapter());
		TABLE.put("beiduo", new com.ralnevio.v4.offerwall.BeiduoWallAdapter());
		TABLE.put("dlnetwork", new com.ralnevio.v4.offerwall.DlNetworkWallAdapter());
		TABLE.put("qidian", new com.ralnevio.v4.offerwall.QidianWallAdapter());
		TABLE.put("hibiscus", new com.ralnevio.v4.offerwall.HibiscusWallAdapter());
		TABLE.put("limei", new com.ralnevio.v4.offerwall.LimeiWallAdapter());
		TABLE.put("midi", new com.ralnevio.v4.offerwall.MidiWallAdapter());
		TABLE.put("chance", new com.ralnevio.v4.offerwall.AdsPopupAdapter());
		TABLE.put("talrelor", new com.ralnevio.v4.offerwall.TalrelorOffersAdapter());
		TABLE.put("talrozo", new com.ralnevio.v4.offerwall.TalrozoWallAdapter());
	}

	/** The pid each adapter was last initialized with. */
	private final HashMap<String, String> initializedPids = new HashMap<String, String>();

	public void launch(Activity activity, String channelCode, Bundle urlParams) {
		BaseWallAdapter adapter = channelCode == null ? null : TABLE.get(channelCode);
		if (adapter == null) {
			LogTool.logDebugWithTag("AdLauncher", "unknown channel: " + channelCode);
			return;
		}
		String pid = urlParams == null ? null : urlParams.getString("pid");
		if (pid == null) {
			pid = AccountStore.getPid();
		}
		try {
			if (!initializedPids.containsKey(channelCode) || !String.valueOf(pid).equals(initializedPids.get(channelCode))) {
				adapter.init(activity, channelCode, pid, urlParams);
				initializedPids.put(channelCode, String.valueOf(pid));
			}
			adapter.show(activity, channelCode, pid, urlParams);
		} catch (Exception e) {
			LogTool.logExceptionWithTag(e, "AdLauncher " + channelCode);
		}
	}
}
