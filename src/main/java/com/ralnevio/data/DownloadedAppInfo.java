package com.ralnevio.data;

/** An APK that DownloadClient has in its download folder. */
public class DownloadedAppInfo {
    private final String fileName;
    private final String packageName;

    public DownloadedAppInfo(String fileName, String packageName) {
        this.fileName = fileName;
        this.packageName = packageName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPackageName() {
        return packageName;
    }
}
