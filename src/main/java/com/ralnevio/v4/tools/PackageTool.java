/*
 * Wraps PackageManager and ActivityManager queries about installed and recently used packages, and
 * starts intents to install an APK file or launch an app. Each method catches its own exceptions:
 * list queries and package lookups return null on failure, and the launch and install helpers
 * return false. isInstalled is getPackageInfo2 tested against null, and getRecentPackages is
 * getRunningTaskPackages capped at 100 tasks.
 */
package com.ralnevio.v4.tools;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PackageTool {

    public static List<PackageInfo> getInstalledPackages2(Context context) {
        List<PackageInfo> ret = null;
        try {
            PackageManager manager = context.getPackageManager();
            // Flags 0 asks only for basic PackageInfo, without activities, permissions or
            // signatures.
            List<PackageInfo> infos = manager.getInstalledPackages(0);
            ret = infos;
        }
        catch (Exception e) {
            LogTool.logExceptionWithTag(e, "getInstalledApps");
        }
        return ret;
    }

    public static List<PackageInfo> getRunningTaskPackages(Context context, int maxNum) {
        List<PackageInfo> taskList = null;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            PackageManager pm = context.getPackageManager();
            taskList = new ArrayList<PackageInfo>();
            // Asks for up to maxNum recent tasks with no extra flags; the platform may return
            // fewer.
            List<ActivityManager.RecentTaskInfo> tasks = am.getRecentTasks(maxNum, 0);
            if (tasks != null) {
                for (ActivityManager.RecentTaskInfo task : tasks) {
                    PackageInfo packageInfo = null;
                    Intent intent = task.baseIntent;
                    // The package comes from the task's base intent, falling back to its component
                    // when the intent names no package.
                    String packageName = intent.getPackage();
                    if ( packageName == null ) {
                        ComponentName com = intent.getComponent();
                        if ( com != null ) {
                            packageName = com.getPackageName();
                        }
                    }

                    try {
                        // A null or unknown package name throws here; that task is then skipped
                        // instead of failing the whole list.
                        packageInfo = pm.getPackageInfo(packageName, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (packageInfo != null) {
                        taskList.add(packageInfo);
                    }
                }
            }
        }
        catch (Exception e) {
            LogTool.logExceptionWithTag(e, "getRunningTasks");
            // Any failure outside the per-task lookup discards the partial list and returns null.
            taskList = null;
        }
        return taskList;
    }

    /**
     * 安装一个APK文件
     */
    public static boolean installApk(Context context, String apkfile) {
        boolean ret = true;
        try {
            Intent appInstall = new Intent();
            // NEW_TASK lets a non-Activity context start the installer.
            appInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appInstall.setAction(Intent.ACTION_VIEW);
            // Points at the path through a file Uri, with the APK MIME type.
            appInstall.setDataAndType(Uri.fromFile(new File(apkfile)),

                "application/vnd.android.package-archive");
            context.startActivity(appInstall);
        } catch (Exception e) {
            ret = false;
            LogTool.logExceptionWithTag(e, "install apk");
        }
        return ret;
    }

    public static List<PackageInfo> getRecentPackages(Context context) {
        return getRunningTaskPackages(context, 100);
    }

    public static boolean launchApp(Context context, String packageName) {
        boolean ret = true;
        try {
            PackageManager pm = context.getPackageManager();
            // Null when the package is missing or has no launcher entry; startActivity then throws
            // and the result becomes false.
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }

    public static boolean isInstalled(Context context, String packageName) {
        return getPackageInfo2(context, packageName) != null;
    }

    public static PackageInfo getPackageInfo2(Context context, String packageName) {
        PackageInfo pkgInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            pkgInfo = pm.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            pkgInfo = null;
            // A package that is not installed is logged as an error under the tag "isInstalled",
            // whichever method called this.
            LogTool.logExceptionWithTag(e, "isInstalled");
        }

        return pkgInfo;
    }
}
