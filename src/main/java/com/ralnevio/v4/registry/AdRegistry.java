package com.ralnevio.v4.registry;

import com.ralnevio.v4.moregame.BaseAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The live ads per publisher id, and the apps their pages pointed at (package to download
 * address), which DownloadClient uses when it is asked to download a package.
 */
public class AdRegistry {

    private static AdRegistry sInstance = null;

    private final List<BaseAd> ads = new ArrayList<BaseAd>();
    private final Map<String, String> appUrls = new HashMap<String, String>();

    public static synchronized AdRegistry getInstance() {
        if (sInstance == null) {
            sInstance = new AdRegistry();
        }
        return sInstance;
    }

    public synchronized void register(BaseAd ad, String pid) {
        if (!ads.contains(ad)) {
            ads.add(ad);
        }
    }

    public synchronized void addAppInfo(String appId, String pkg, String durl, String placeId, String adInfo,
            int adType) {
        appUrls.put(pkg, durl);
    }

    /** Download address recorded for a package, or null. */
    public synchronized String getDownloadUrl(String pkg) {
        return appUrls.get(pkg);
    }
}
