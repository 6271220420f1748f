package com.ralnevio.v4.channel;

import android.app.Activity;
import android.os.Bundle;

import com.ralnevio.v4.adapter.BaseWallAdapter;
import com.ralnevio.v4.offerwall.Ads8PointsAdapter;
import com.ralnevio.v4.offerwall.AdsPopupAdapter;
import com.ralnevio.v4.offerwall.AppConnectWallAdapter;
import com.ralnevio.v4.offerwall.BeiduoWallAdapter;
import com.ralnevio.v4.offerwall.DlNetworkWallAdapter;
import com.ralnevio.v4.offerwall.DmOfferWallAdapter;
import com.ralnevio.v4.offerwall.GuomobIntegralWallAdapter;
import com.ralnevio.v4.offerwall.HibiscusWallAdapter;
import com.ralnevio.v4.offerwall.LimeiWallAdapter;
import com.ralnevio.v4.offerwall.MidiWallAdapter;
import com.ralnevio.v4.offerwall.QidianWallAdapter;
import com.ralnevio.v4.offerwall.QuatatecOffersAdapter;
import com.ralnevio.v4.offerwall.RenvadexAdsAdapter;
import com.ralnevio.v4.offerwall.TalrelorOffersAdapter;
import com.ralnevio.v4.offerwall.TalrozoWallAdapter;
import com.ralnevio.v4.offerwall.WapsOffersAdapter;
import com.ralnevio.v4.offerwall.YoumiOffersAdapter;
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
		TABLE.put("ads8", new Ads8PointsAdapter());
		TABLE.put("renvadex", new RenvadexAdsAdapter());
		TABLE.put("quatatec", new QuatatecOffersAdapter());
		TABLE.put("appconnect", new AppConnectWallAdapter());
		TABLE.put("waps", new WapsOffersAdapter());
		TABLE.put("youmi", new YoumiOffersAdapter());
		TABLE.put("domob", new DmOfferWallAdapter());
		TABLE.put("guomob", new GuomobIntegralWallAdapter());
		TABLE.put("beiduo", new BeiduoWallAdapter());
		TABLE.put("dlnetwork", new DlNetworkWallAdapter());
		TABLE.put("qidian", new QidianWallAdapter());
		TABLE.put("hibiscus", new HibiscusWallAdapter());
		TABLE.put("limei", new LimeiWallAdapter());
		TABLE.put("midi", new MidiWallAdapter());
		TABLE.put("chance", new AdsPopupAdapter());
		TABLE.put("talrelor", new TalrelorOffersAdapter());
		TABLE.put("talrozo", new TalrozoWallAdapter());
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
				if (!adapter.init(activity, channelCode, pid, urlParams)) {
					initializedPids.remove(channelCode);
					return;
				}
				initializedPids.put(channelCode, String.valueOf(pid));
			}
			adapter.show(activity, channelCode, pid, urlParams);
		} catch (Exception e) {
			LogTool.logExceptionWithTag(e, "AdLauncher " + channelCode);
		}
	}
}
