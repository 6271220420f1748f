package com.ralnevio.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.ralnevio.engine.EngineConfig;
import com.ralnevio.v4.moregame.AppInfoHolder;

import java.io.File;
import java.io.InputStream;

public class CommonUtil {

    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getDownloadDir() {
        return Environment.getExternalStorageDirectory() + File.separator + EngineConfig.DOWNLOAD_DIR;
    }

    /** Package, label and icon of an APK file; null when the file is no readable APK. */
    public static AppInfoHolder getApkInfo(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apk.getAbsolutePath(), 0);
        if (info == null) {
            return null;
        }
        AppInfoHolder holder = new AppInfoHolder();
        holder.packageName = info.packageName;
        holder.filePath = apk.getAbsolutePath();
        ApplicationInfo ai = info.applicationInfo;
        if (ai != null) {
            ai.sourceDir = holder.filePath;
            ai.publicSourceDir = holder.filePath;
            holder.name = String.valueOf(ai.loadLabel(pm));
            holder.icon = ai.loadIcon(pm);
        }
        return holder;
    }

    public static String getApkPackageName(File apk, Context context) {
        AppInfoHolder holder = getApkInfo(context, apk);
        return holder == null ? null : holder.packageName;
    }

    /** A drawable from the assets folder, or null when there is none. */
    public static Drawable loadAssetDrawable(Context context, String name) {
        try {
            InputStream is = context.getAssets().open(name);
            Drawable d = Drawable.createFromStream(is, name);
            is.close();
            return d;
        } catch (Exception e) {
            return null;
        }
    }

    /** A local install banner needs storage and at least one APK in the download folder. */
    public static boolean canLoadLocalAd(Context context) {
        File[] files = isSdCardAvailable() ? new File(getDownloadDir()).listFiles() : null;
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".apk")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Off Wi-Fi the banner prompts the user to download and install, on Wi-Fi the APK is already there. */
    public static boolean needInstallPrompt(Context context) {
        return !isWifiConnected(context);
    }
}
