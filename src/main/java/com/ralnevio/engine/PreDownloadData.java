package com.ralnevio.engine;

import android.net.Uri;

import com.ralnevio.util.CommonUtil;

import java.io.File;

import org.json.JSONObject;

/** An app the server offers for download ahead of its banner ({"durl","name","pkg","images"}). */
public class PreDownloadData {
    private String downloadUrl = null;
    private String appName = null;
    private String packageName = null;
    private String imageInfo = null;

    public PreDownloadData() {
    }

    PreDownloadData(JSONObject jo) {
        downloadUrl = jo.optString("durl", null);
        appName = jo.optString("name", null);
        packageName = jo.optString("pkg", null);
        imageInfo = jo.optString("images", "[]");
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    /** JSON array text: [{"url":...,"size":"WxH"}]. */
    public String getImageInfo() {
        return imageInfo;
    }

    /** True when the APK is already in the download folder. */
    public boolean isDownloaded() {
        return downloadUrl != null
                && new File(CommonUtil.getDownloadDir(), Uri.parse(downloadUrl).getLastPathSegment()).exists();
    }

    /** Banner install button: the package it stands for. */
    public void setPackageUrl(String packageName) {
        this.packageName = packageName;
    }

    /** Banner install button: the APK address it downloads. */
    public void setClickUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
