package com.sydedor.AdPublisher.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/** SQLite store of the install tasks and their keys */
public class TaskStore extends SQLiteOpenHelper {
   private static TaskStore instance = null;

   private TaskStore(Context context) {
      super(context.getApplicationContext(), "sydedor_tasks.db", null, 1);
   }

   public static synchronized TaskStore getInstance(Context context) {
      if(instance == null)
         instance = new TaskStore(context);

      return instance;
   }

   @Override
   public void onCreate(SQLiteDatabase db) {
      db.execSQL("CREATE TABLE tasks (id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT UNIQUE, task_key TEXT,"
            + " timestamp INTEGER, valid_days INTEGER, last_update INTEGER, last_check INTEGER, completed INTEGER,"
            + " feedback_sent INTEGER)");
      db.execSQL("CREATE TABLE entries (task_id INTEGER, entry_key TEXT UNIQUE, state INTEGER)");
   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
   }

   private static ContentValues values(AdTask task) {
      ContentValues cv = new ContentValues();
      cv.put("package_name", task.packageName);
      cv.put("task_key", task.key);
      cv.put("timestamp", task.timestamp);
      cv.put("valid_days", task.validDays);
      cv.put("last_update", task.lastUpdate);
      cv.put("last_check", task.lastCheck);
      cv.put("completed", task.completed ? 1 : 0);
      cv.put("feedback_sent", task.feedbackSent ? 1 : 0);
      return cv;
   }

   public long insertTask(AdTask task) {
      task.id = getWritableDatabase().insert("tasks", null, values(task));
      return task.id;
   }

   /** replaces the package's task with this one, which takes over its id */
   public void replaceTask(AdTask task) {
      SQLiteDatabase db = getWritableDatabase();
      Cursor c = db.query("tasks", new String[] {"id"}, "package_name = ?", new String[] {task.packageName}, null, null, null);
      if(c.moveToFirst())
         task.id = c.getLong(0);
      c.close();
      db.update("tasks", values(task), "package_name = ?", new String[] {task.packageName});
   }

   public void updateTask(AdTask task) {
      getWritableDatabase().update("tasks", values(task), "id = ?", new String[] {String.valueOf(task.id)});
   }

   public void updateState(String packageName, boolean completed) {
      ContentValues cv = new ContentValues();
      cv.put("completed", completed ? 1 : 0);
      getWritableDatabase().update("tasks", cv, "package_name = ?", new String[] {packageName});
   }

   public int deleteByPackage(String packageName) {
      return getWritableDatabase().delete("tasks", "package_name = ?", new String[] {packageName});
   }

   /** drops the keys whose task is gone */
   public void purgeExpired() {
      getWritableDatabase().delete("entries", "task_id NOT IN (SELECT id FROM tasks)", null);
   }

   public void insertEntry(long taskId, String key, int state) {
      ContentValues cv = new ContentValues();
      cv.put("task_id", taskId);
      cv.put("entry_key", key);
      cv.put("state", state);
      getWritableDatabase().insertWithOnConflict("entries", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
   }

   public ArrayList<AdTask> loadTasks() {
      ArrayList<AdTask> tasks = new ArrayList<AdTask>();
      Cursor c = getReadableDatabase().query("tasks", new String[] {"id", "package_name", "task_key", "timestamp",
            "valid_days", "last_update", "last_check", "completed", "feedback_sent"}, null, null, null, null, "id");
      while(c.moveToNext()) {
         AdTask t = new AdTask();
         t.id = c.getLong(0);
         t.packageName = c.getString(1);
         t.key = c.getString(2);
         t.timestamp = c.getLong(3);
         t.validDays = c.getInt(4);
         t.lastUpdate = c.getLong(5);
         t.lastCheck = c.getLong(6);
         t.completed = c.getInt(7) != 0;
         t.feedbackSent = c.getInt(8) != 0;
         tasks.add(t);
      }
      c.close();
      return tasks;
   }

   public ArrayList<String> loadKeys() {
      ArrayList<String> keys = new ArrayList<String>();
      Cursor c = getReadableDatabase().query("entries", new String[] {"entry_key"}, null, null, null, null, null);
      while(c.moveToNext())
         keys.add(c.getString(0));
      c.close();
      return keys;
   }
}
