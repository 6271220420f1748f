package com.sydedor.AdPublisher.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageHelper {

   public static PackageInfo getPackageInfo(PackageManager pm, String packageName) {
      try {
         return pm.getPackageInfo(packageName, 0);
      } catch(Exception ex) {
         return null;
      }
   }

   public static Intent getLaunchIntent(PackageManager pm, PackageInfo info) {
      Intent intent = pm.getLaunchIntentForPackage(info.packageName);
      if(intent != null)
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      return intent;
   }

   public static CharSequence getAppLabel(PackageManager pm, PackageInfo info) {
      return info.applicationInfo != null ? pm.getApplicationLabel(info.applicationInfo) : info.packageName;
   }

   public static boolean isInstalled(PackageManager pm, String packageName) {
      return packageName != null && getPackageInfo(pm, packageName) != null;
   }

   public static void openPackage(Context context, String packageName) {
      PackageManager pm = context.getPackageManager();
      PackageInfo info = getPackageInfo(pm, packageName);
      Intent intent = info == null ? null : getLaunchIntent(pm, info);
      if(intent != null)
         context.startActivity(intent);
   }
}
