/*
 * Singleton that posts a system notification for an installed package, which opens that package's
 * launch intent when tapped. It also shows toast messages by posting ToastRunnable to its handler.
 * The instance holds the application context, so it can outlive the activity that first requested
 * it.
 */
package com.sydedor.AdPublisher.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

public class InstallNotifier {
   private static InstallNotifier   instance = null;
   Context                          context;
   private Handler                  handler;
   private final int
      kindInfo    = 1,
      kindSuccess = 1,
      kindFailure = 2;
   private final String
      toastKey    = "toast_key_msg";

   private InstallNotifier(Context context) {
      handler = new ToastHandler(this);
      this.context = context.getApplicationContext();
   }

   public static InstallNotifier getInstance(Context context) {
      if(instance == null)
         instance = new InstallNotifier(context);

      return instance;
   }

   /**
    * Does nothing when the package info or its launch intent cannot be found. The notification
    * uses the app label as ticker and title, this app's icon and fixed success text, and it clears
    * itself when tapped.
    */
   public void notifyInstalled(String packageName) {
      PackageManager packMan = context.getPackageManager();
      PackageInfo packInfo = PackageHelper.getPackageInfo(packMan, packageName);

      if(packInfo != null) {
         Intent   intent = PackageHelper.getLaunchIntent(packMan, packInfo);
         if(intent != null) {
            // FLAG_UPDATE_CURRENT reuses an existing matching pending intent and replaces its
            // extras.
            PendingIntent pendIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification not = new Notification();

            not.flags |= Notification.FLAG_AUTO_CANCEL;
            not.tickerText = PackageHelper.getAppLabel(packMan, packInfo);
            not.icon = context.getApplicationInfo().icon;
            not.contentIntent = pendIntent;
            not.setLatestEventInfo(context, not.tickerText, "安装成功", pendIntent);

            NotificationManager notMan = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Uses a fixed id of 1 with a null tag, so each new install notification replaces the
            // previous one.
            notMan.notify(null, 1, not);
         }
      }
   }

   public void onPackageChanged(String packageName) {
   }

   /**
    * Ignores null or empty messages and posts the others to handler, so the toast appears on that
    * handler's thread.
    */
   public void showToast(String msg) {
      if(!TextUtils.isEmpty(msg))
         handler.post(new ToastRunnable(this, context, msg));
   }
}
