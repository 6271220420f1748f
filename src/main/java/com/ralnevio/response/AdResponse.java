package com.ralnevio.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad server's answer: {"result":true|false,"err":code,"refresh":seconds,"size":"WxH",
 * "baseurl":...,"mon":...,"datas":[{"ad":html,"adinfo":...,"banner":0|1}]}.
 */
public class AdResponse {
    private boolean success = false;
    private int errorCode = 2001;
    private long refreshInterval = -1;
    private String size = null;
    private String baseUrl = null;
    private String monInfo = null;
    private AdItem[] items = null;

    public void parse(String text) {
        try {
            JSONObject jo = new JSONObject(text);
            success = jo.optBoolean("result", false);
            errorCode = jo.optInt("err", success ? 0 : 2001);
            refreshInterval = jo.optLong("refresh", -1);
            size = jo.optString("size", null);
            baseUrl = jo.optString("baseurl", null);
            monInfo = jo.optString("mon", null);
            JSONArray datas = jo.optJSONArray("datas");
            if (datas != null) {
                items = new AdItem[datas.length()];
                for (int i = 0; i < datas.length(); i++) {
                    items[i] = new AdItem(datas.getJSONObject(i));
                }
            }
        } catch (JSONException e) {
            success = false;
            errorCode = 2001;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMonInfoData() {
        return monInfo;
    }

    /** Seconds a loaded page stays fresh; -1 when the server did not say. */
    public long getRefreshInterval() {
        return refreshInterval;
    }

    public String getSize() {
        return size;
    }

    public AdItem[] getItems() {
        return items;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
