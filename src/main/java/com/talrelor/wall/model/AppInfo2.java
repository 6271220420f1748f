/*
 * Describes one advertised app. fromJson reads it from a JSON string, and toString writes it back
 * out with a smaller, renamed set of keys. Because downloadUrl is not written and appId appears
 * under advertId, toString's output is not the same format that fromJson reads.
 */
package com.talrelor.wall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告应用信息
 * 
 */
public final class AppInfo2 {
    /** 广告应用的包名 */
    public String packageName;

    /** 广告的ID，序列化时写作advertId */
    public String appId;

    public String sessionId;

    /** 广告的名称 */
    public String appName;

    /**
     * Filled from the "appApkTimeout" key in fromJson, and written back out as "livingTime".
     */
    public long livingTime;
    public int appStep;
    public int appScore;
    /** 广告的下载地址 */
    public String downloadUrl;
    /** 是否发送展示日志 */
    public int sendShowLog;

    public AppInfo2() {
    }

    /**
     * Keys missing from the JSON become "" for strings and 0 for numbers, through the opt getters.
     * Only text that cannot be parsed as a JSON object makes this method return null, so callers
     * must check for null.
     */
    public static AppInfo2 fromJson(final String json) {
        AppInfo2 appInfo = new AppInfo2();
        try {
            final JSONObject object = new JSONObject(json);
            appInfo.appName = object.optString("appName");
            appInfo.packageName = object.optString("packageName");
            appInfo.appId = object.optString("appId");
            appInfo.sessionId = object.optString("sessionId");
            // The timeout value comes from the key "appApkTimeout", not "livingTime".
            appInfo.livingTime = object.optLong("appApkTimeout");
            appInfo.appName = object.optString("appName");
            appInfo.appScore = object.optInt("appScore");
            appInfo.downloadUrl = object.optString("downloadUrl");
            appInfo.sendShowLog = object.optInt("sendShowLog");
            appInfo.appStep = object.optInt("appStep");
        } catch (JSONException e) {
            e.printStackTrace();
            appInfo = null;
        }
        return appInfo;
    }

    /**
     * Emits packageName, advertId, sessionId, appName, livingTime, appStep, appScore and
     * sendShowLog in that order. sendShowLog is last and has no trailing comma.
     */
    @Override
    public final String toString() {
        StringBuffer json = new StringBuffer();
        json.append("{");
        json.append(String.format("\"packageName\":\"%s\",", this.packageName));
        // appId is written under the key "advertId".
        json.append(String.format("\"advertId\":\"%s\",", this.appId));
        json.append(String.format("\"sessionId\":\"%s\",", this.sessionId));
        json.append(String.format("\"appName\":\"%s\",", this.appName));
        json.append(String.format("\"livingTime\":%d,", this.livingTime));
        json.append(String.format("\"appStep\":%d,", this.appStep));
        json.append(String.format("\"appScore\":%d,", this.appScore));
        json.append(String.format("\"sendShowLog\":%d", this.sendShowLog));
        json.append("}");
        return json.toString();
    }
}
