/*
 * Tracks installs and trial time for offers downloaded through the wall. When a package is added,
 * it looks up the task extra that WallView saved under that package name, reports install events
 * and launches the new app if it is not in front. For tasks with a living time, it also schedules
 * a "com.o2omobi.wall.alarm" broadcast and stores a marker key. When the alarm arrives, the marker
 * must still exist, and the reward event is sent only if the app is in the foreground at that
 * moment. The marker is removed in either case.
 */
package com.talrelor.wall;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talrelor.wall.model.ConversionEvent;
import com.talrelor.wall.task.TrackLogTask;
import com.talrelor.wall.device.AppForeground;
import com.talrelor.wall.device.AppLogger;
import com.talrelor.wall.device.SharedPrefs;
import com.talrelor.wall.device.StoragePaths;
import com.talrelor.wall.device.TrackingUrls;
import com.talrelor.wall.download.services.DownloadTaskExtra;

import java.io.File;
import java.util.Random;

public class WallReceiver extends BroadcastReceiver {
    Handler mainHandler=new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {

            String appPackageName = intent.getDataString();

            if (!TextUtils.isEmpty(appPackageName)) {
                // The data string has the form "package:<name>", and dropping the first 8
                // characters leaves just the name, so "package:com.example.app" becomes
                // "com.example.app".
                appPackageName = appPackageName.substring(8, appPackageName.length());
            }

            AppLogger.info(appPackageName + "安装完成");

            // Installs with no saved task extra are ignored.
            String taskExtra = SharedPrefs.getPref(context, appPackageName);

            if (!TextUtils.isEmpty(taskExtra)) {

                DownloadTaskExtra downloadTaskExtra = DownloadTaskExtra.fromJson(taskExtra);

                if (downloadTaskExtra != null) {

                    String advertId = downloadTaskExtra.getAdvertId();
                    String sessionId = downloadTaskExtra.getSessionId();

                    String downloadTaskType =downloadTaskExtra.getTaskType();

                    // Download tasks report event 130 as soon as the install is seen, before the
                    // app is launched.
                    if("download:".equals(downloadTaskType)){
                        ConversionEvent conversionEvent = TrackingUrls.createEvent(context,
                                advertId, sessionId, 130);
                        new TrackLogTask().start(conversionEvent.toString());
                    }


                    String packageName = downloadTaskExtra.getPackageName();

                    advertId = downloadTaskExtra.getAdvertId();
                    sessionId = downloadTaskExtra.getSessionId();
                    final long taskMillis = downloadTaskExtra.getLivingTime();

                    final String appName=downloadTaskExtra.getAppName();
                    final String taskType=downloadTaskExtra.getTaskType();
                    try {

                        // Any exception in this block is caught below, including one from a
                        // package with no launch intent, so the cleanup after it still runs.
                        boolean isTop = AppForeground.isTop(context, packageName);
                        if (!isTop) {

                            Intent launchIntent = context.getPackageManager()
                                    .getLaunchIntentForPackage(packageName);
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            context.startActivity(launchIntent);
                        }

                        // Download tasks report 131 and pass the living time and app name to the
                        // callback. Check-in tasks report 140 here only when there is no waiting
                        // time; otherwise the alarm branch sends 140 later.
                        if("download:".equals(taskType)){

                            ConversionEvent conversionEvent = TrackingUrls.createEvent(context,
                                    advertId, sessionId, 131);

                            TrackLogTask logTask = new TrackLogTask();

                            logTask.setListener(new ReceiverRewardCallback(this,taskMillis,context,appName));
                            logTask.start(conversionEvent.toString());



                        }else if("checkin:".equals(taskType) && taskMillis<=0){


                            ConversionEvent conversionEvent = TrackingUrls.createEvent(context,
                                    advertId, sessionId, 140);

                            TrackLogTask logTask = new TrackLogTask();
                            logTask.setListener(new ReceiverCheckinCallback(this,context,appName));
                            logTask.start(conversionEvent.toString());
                        }

                        //如果是多少分钟后领取成就
                        if (taskMillis > 0) {
                            int integral=downloadTaskExtra.getIntegral();
                            AlarmManager alarmManager = (AlarmManager) context
                                    .getSystemService(Context.ALARM_SERVICE);
                            Intent intent2 = new Intent();
                            intent2.setAction("com.o2omobi.wall.alarm");
                            intent2.putExtra("packageName",packageName);
                            intent2.putExtra("advertId",advertId);
                            intent2.putExtra("sessionId",sessionId);
                            intent2.putExtra("appName",appName);
                            intent2.putExtra("integral",integral);
                            intent2.putExtra("taskType",taskType);
                            // A random request code gives each alarm its own PendingIntent, which
                            // makes it unlikely that FLAG_UPDATE_CURRENT overwrites another app's
                            // pending alarm.
                            PendingIntent pendingIntent = PendingIntent
                                    .getBroadcast(context, new Random().nextInt(Integer.MAX_VALUE),
                                            intent2, PendingIntent.FLAG_UPDATE_CURRENT);
                            // An RTC alarm does not wake the device; it is delivered once the
                            // device is awake after the set time.
                            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis()
                                    + taskMillis, pendingIntent);

                            AppLogger.info("开始试用计时：" + taskMillis / 1000 + "s");

                            // The key is "<package>_<advertId>". The alarm branch acts only while
                            // this key is still stored.
                            String key = packageName + "_" + advertId;
                            SharedPrefs.putPref(context, key, key);

                        }

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    // The saved extra is removed and the apk deleted even when the block above
                    // failed, so each install is handled once.
                    SharedPrefs.removePref(context, appPackageName);

                    // The path is apkDir/<package>.apk, using the directory that StoragePaths.init
                    // sets up.
                    String packagePath = StoragePaths.apkDir + File.separator
                            + appPackageName + ".apk";

                    // 删除安装包
                    File file = new File(packagePath);

                    if (file.exists()) {
                        file.delete();
                    }

                }
            }
        } else if ("com.o2omobi.wall.alarm".equals(action)) {

            final String packageName = intent.getStringExtra("packageName");
            final String advertId = intent.getStringExtra("advertId");
            final String sessionId = intent.getStringExtra("sessionId");
            final String appName = intent.getStringExtra("appName");
            final int integral=intent.getIntExtra("integral", 0);
            final String taskType=intent.getStringExtra("taskType");

            String key = packageName + "_" + advertId;
            String value = SharedPrefs.getPref(context, key);

            // A missing marker means the alarm was already handled or never armed, so it is
            // ignored.
            if (!TextUtils.isEmpty(value)) {
                // 132 is the default for any unknown task type, while check-in tasks use 140.
                int reportType=132;
                if("checkin:".equals(taskType)){
                    reportType=140;
                }else if("download:".equals(taskType)){
                    reportType=132;
                }

                // The reward event needs the app to be in the foreground when the alarm fires. The
                // marker is removed either way, so a failed check is not retried.
                boolean isTop = AppForeground.isTop(context, packageName);
                if (isTop) {
                    ConversionEvent conversionEvent = TrackingUrls.createEvent(context,
                            advertId, sessionId, reportType);

                    TrackLogTask logTask = new TrackLogTask();
                    logTask.setListener(new ReceiverDownloadCallback(this,context,appName,taskType));
                    logTask.start(conversionEvent.toString());
                }
                AppLogger.info("APPReceiver packagename:" + packageName
                        + " advertId:" + advertId + " sessionId:" + sessionId
                        + " isTop:" + isTop);

                SharedPrefs.removePref(context, key);
            }
        }
    }

}
