/*
 * Process-wide cache of ad tasks and their keys, backed by TaskStore. Reads call refreshIfStale
 * first, which reloads both the task list and the key map when either is empty or a write has set
 * the stale flag. Writes go to the store and then mark the cache stale instead of editing it.
 * Lookups scan the list linearly, and the key map serves only membership tests.
 */
package com.sydedor.AdPublisher.storage;

import android.content.Context;
import android.text.TextUtils;

import com.sydedor.AdPublisher.service.AdsService;

import java.util.ArrayList;
import java.util.HashMap;

public class AdTaskManager {
   private static AdTaskManager instance = null;
   private Context  context;
   /**
    * Maps each key loaded from the store to itself, so it works as a set.
    */
   private HashMap  keyMap = new HashMap();
   private ArrayList tasks = new ArrayList();
   /**
    * Set after store writes so that the next read reloads both collections.
    */
   private boolean stale = false;

   private AdTaskManager(Context context) {
      this.context = context.getApplicationContext();
   }

   /**
    * Created lazily without synchronization, and it keeps the application context of the first
    * caller.
    */
   public static AdTaskManager getInstance(Context context) {
      if(instance == null)
         instance = new AdTaskManager(context);

      return instance;
   }

   /**
    * Scans for a matching task only when the key is in the key map, and a returned task may first
    * go through persistAndFeedback.
    */
   public AdTask obtainTask(String key, String name, int version) {
      if(key != null) {
         refreshIfStale();

         if(keyMap.containsKey(key)) {
            for(Object obj : tasks) {
               AdTask task = (AdTask)obj;

               if(task.matches(key, name, version)) {
                  removeIfStale(task);
                  return task;
               }
            }
         }
      }
      return null;
   }

   public void expireOutdated(long currentTime) {
      if(currentTime != 0) {
         refreshIfStale();

         for(Object o : tasks) {
            AdTask t = (AdTask)o;
            // Both sides are in milliseconds: currentTime and the timestamp are treated as
            // seconds, and validity days are scaled by 86,400,000. Example: timestamp 1,000,000
            // with 2 valid days expires once currentTime passes 1,172,800.
            if(currentTime*1000 > (t.getTimestamp()*1000L + t.getValidDays()*86400000L))
               removeTask(t.getPackageName());
         }
         TaskStore.getInstance(context).purgeExpired();
         markStale();
      }
   }

   public void removeTask(String packageName) {
      int rows = TaskStore.getInstance(context).deleteByPackage(packageName);

      // Only an actual deletion invalidates the cache.
      if(rows != 0)
         markStale();
   }

   public void setTaskState(String packageName, boolean completed) {
      if(!TextUtils.isEmpty(packageName)) {
         refreshIfStale();
         TaskStore.getInstance(context).updateState(packageName, completed);
         markStale();
      }
   }

   /**
    * Writes the task row and a key entry, but success is judged by the task insert alone, where -1
    * means failure.
    */
   public boolean addTask(AdTask task) {
      long rowId = TaskStore.getInstance(context).insertTask(task);
      saveTask(task);
      markStale();
      return rowId != -1;
   }

   /**
    * Builds a task from packageName through init. A task with the same package is replaced in the
    * store, and a new one is added. Returns null when init fails or throws.
    */
   public AdTask registerTask(String packageName) {
      AdTask   task = null;

      if(packageName != null) {
         try {
            task = new AdTask();
            if(task.init(packageName, ""))
               if(findByPackageName(task.getPackageName()) == null)
                  addTask(task);
               else {
                  TaskStore.getInstance(context).replaceTask(task);
                  saveTask(task);
                  markStale();
               }
            else
               task = null;
         }
         catch(Exception ex) {
            task = null;
         }
      }
      return task;
   }

   private void saveTask(AdTask task) {
      TaskStore.getInstance(context).insertEntry(task.getId(), task.getKey(), 0);
      markStale();
   }

   private void reloadFromStore() {
      ArrayList<AdTask>    curTasks = TaskStore.getInstance(context).loadTasks();

      synchronized(tasks) {
         tasks.clear();
         for(AdTask task : curTasks)
            tasks.add(task);
      }
      synchronized(keyMap) {
         keyMap.clear();

         ArrayList<String> curKeys = TaskStore.getInstance(context).loadKeys();

         for(String key : curKeys)
            keyMap.put(key, key);
      }
   }

   /**
    * Reads both sizes under their locks, reloads if either is empty or stale is set, then clears
    * the flag. An empty store is therefore reloaded on every call.
    */
   private void refreshIfStale() {
      boolean
         load = false;
      int count = 0;

      synchronized(keyMap) {
         count = keyMap.size();
      }
      synchronized(tasks) {
         load = tasks.size() == 0;
      }
      if(load || count == 0 || stale)
         reloadFromStore();

      stale = false;
   }

   /**
    * Feedback runs only when the last update exceeds the last check by more than 10.
    */
   private void removeIfStale(AdTask task) {
      if(task != null && task.getLastUpdate()-task.getLastCheck() > 10)
         persistAndFeedback(task);
   }

   private void markStale() {
      stale = true;
   }

   public int getTaskCount() {
      refreshIfStale();

      return tasks.size();
   }

   /**
    * Calls the ads service only when the task needs feedback, but marks feedback sent and writes
    * the task back either way.
    */
   private void persistAndFeedback(AdTask task) {
      if(task != null) {
         if(task.needsFeedback())
            AdsService.callAdsServiceFeedBack(context, task.getPackageName());
         task.markFeedbackSent();
         TaskStore.getInstance(context).updateTask(task);
      }
   }

   public boolean isRegistered(String packageName) {
      if(!TextUtils.isEmpty(packageName)) {
         refreshIfStale();

         // Matches only if packageName equals a stored key.
         return keyMap.containsKey(packageName);
      }
      return false;
   }

   /**
    * Returns the first cached task whose package name equals the argument.
    */
   public AdTask findByPackageName(String packageName) {
      refreshIfStale();

      for(Object o : tasks) {
         AdTask t = (AdTask)o;
         if(t.getPackageName().equals(packageName))
            return t;
      }
      return null;
   }

   public AdTask findByKey(String name) {
      refreshIfStale();

      for(Object o : tasks) {
         AdTask t = (AdTask)o;
         if(t.getKey().equals(name))
            return t;
      }
      return null;
   }

   public boolean hasEntry(String key) {
      refreshIfStale();

      return keyMap.containsKey(key);
   }
}
