package com.telreto.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telreto.bean.DbApp;

import java.util.Date;

/**
 * 下载过的应用（DbApp）的本地记录，按文件地址唯一
 */
public class DbAppDao {
	private static final String DB_NAME = "com.telreto.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "app";
	/** one open helper per application, so the database is opened once */
	private static DbHelper sharedHelper;
	private static Context sharedContext;
	private final DbHelper helper;

	public DbAppDao(Context context) {
		synchronized (DbAppDao.class) {
			if (sharedContext != context.getApplicationContext()) {
				sharedContext = context.getApplicationContext();
				sharedHelper = new DbHelper(sharedContext);
			}
			helper = sharedHelper;
		}
	}

	public DbApp findAppsByURL(String fileURL) {
		return findOne("fileURL = ?", fileURL);
	}

	public DbApp findAppByPackage(String packageName) {
		return findOne("packageName = ?", packageName);
	}

	/** 新增或按 fileURL 替换 */
	public void save(DbApp app) {
		ContentValues values = new ContentValues();
		values.put("id", app.getId());
		values.put("appName", app.getAppName());
		values.put("fileURL", app.getFileURL());
		values.put("requestId", app.getRequestId());
		values.put("packageName", app.getPackageName());
		values.put("installPath", app.getInstallPath());
		values.put("installedDate", time(app.getInstalledDate()));
		values.put("downloadDate", time(app.getDownloadDate()));
		values.put("installedURL", app.getInstalledURL());
		values.put("uninstalledURL", app.getUninstalledURL());
		values.put("activatedAppURL", app.getActivatedAppURL());
		values.put("isOnceActivate", app.isOnceActivate() ? 1 : 0);
		values.put("lastOpenTime", time(app.getLastOpenTime()));
		values.put("firstOpenTime", time(app.getFirstOpenTime()));
		values.put("tradeId", app.getTradeId());
		values.put("state", app.getState());
		SQLiteDatabase db = helper.getWritableDatabase();
		db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	private DbApp findOne(String selection, String arg) {
		if (arg == null) {
			return null;
		}
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.query(TABLE, null, selection, new String[] { arg }, null, null, null, "1");
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			DbApp app = new DbApp();
			app.setId(c.getString(c.getColumnIndexOrThrow("id")));
			app.setAppName(c.getString(c.getColumnIndexOrThrow("appName")));
			app.setFileURL(c.getString(c.getColumnIndexOrThrow("fileURL")));
			app.setRequestId(c.getString(c.getColumnIndexOrThrow("requestId")));
			app.setPackageName(c.getString(c.getColumnIndexOrThrow("packageName")));
			app.setInstallPath(c.getString(c.getColumnIndexOrThrow("installPath")));
			app.setInstalledDate(date(c, "installedDate"));
			app.setDownloadDate(date(c, "downloadDate"));
			app.setInstalledURL(c.getString(c.getColumnIndexOrThrow("installedURL")));
			app.setUninstalledURL(c.getString(c.getColumnIndexOrThrow("uninstalledURL")));
			app.setActivatedAppURL(c.getString(c.getColumnIndexOrThrow("activatedAppURL")));
			app.setOnceActivate(c.getInt(c.getColumnIndexOrThrow("isOnceActivate")) == 1);
			app.setLastOpenTime(date(c, "lastOpenTime"));
			app.setFirstOpenTime(date(c, "firstOpenTime"));
			app.setTradeId(c.getString(c.getColumnIndexOrThrow("tradeId")));
			app.setState(c.getInt(c.getColumnIndexOrThrow("state")));
			return app;
		} finally {
			c.close();
		}
	}

	private static Long time(Date date) {
		return date == null ? null : date.getTime();
	}

	private static Date date(Cursor c, String column) {
		int index = c.getColumnIndexOrThrow(column);
		return c.isNull(index) ? null : new Date(c.getLong(index));
	}

	static class DbHelper extends SQLiteOpenHelper {
		DbHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (fileURL TEXT PRIMARY KEY, id TEXT, appName TEXT,"
					+ " requestId TEXT, packageName TEXT, installPath TEXT, installedDate INTEGER,"
					+ " downloadDate INTEGER, installedURL TEXT, uninstalledURL TEXT, activatedAppURL TEXT,"
					+ " isOnceActivate INTEGER, lastOpenTime INTEGER, firstOpenTime INTEGER, tradeId TEXT,"
					+ " state INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
