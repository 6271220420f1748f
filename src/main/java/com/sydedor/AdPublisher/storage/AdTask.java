package com.sydedor.AdPublisher.storage;

import android.text.TextUtils;

/** an installed app the SDK keeps for its feedback; times are in seconds */
public class AdTask {
   long     id = -1;
   String   key;
   String   packageName;
   long     timestamp;
   int      validDays = 7;
   long     lastUpdate;
   long     lastCheck;
   boolean  completed;
   boolean  feedbackSent;

   public AdTask() {
   }

   /** a new task for the package; the key is the package name when none is given */
   public boolean init(String packageName, String key) {
      if(TextUtils.isEmpty(packageName))
         return false;
      this.packageName = packageName;
      this.key = TextUtils.isEmpty(key) ? packageName : key;
      timestamp = lastUpdate = System.currentTimeMillis() / 1000;
      return true;
   }

   /** same key and package (the version is not kept) */
   public boolean matches(String key, String name, int version) {
      return this.key.equals(key) && packageName.equals(name);
   }

   public long getId() {
      return id;
   }

   public String getKey() {
      return key;
   }

   public String getPackageName() {
      return packageName;
   }

   public long getTimestamp() {
      return timestamp;
   }

   public int getValidDays() {
      return validDays;
   }

   public long getLastUpdate() {
      return lastUpdate;
   }

   public long getLastCheck() {
      return lastCheck;
   }

   public void markFeedbackSent() {
      feedbackSent = true;
      lastCheck = lastUpdate;
   }

   public boolean needsFeedback() {
      return !feedbackSent;
   }
}
