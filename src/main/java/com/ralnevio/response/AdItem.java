package com.ralnevio.response;

import org.json.JSONObject;

/** One ad of an AdResponse: its HTML, its ad info (query text used in logs and clicks). */
public class AdItem {
    private final String content;
    private final String adInfo;
    private final boolean loadBanner;

    AdItem(JSONObject jo) {
        content = jo.optString("ad", "");
        adInfo = jo.optString("adinfo", "");
        loadBanner = jo.optInt("banner", 0) == 1;
    }

    public String getContent() {
        return content;
    }

    public String getAdInfo() {
        return adInfo;
    }

    /** True when the server asks to preload a banner pop-up as well. */
    public boolean shouldLoadBanner() {
        return loadBanner;
    }
}
