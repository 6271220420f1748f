/*
 * Android service that receives download commands by intent and passes them to one static
 * DownloadManager created in onCreate. launch addresses the intent to this service with the class
 * name as its action, and onStart ignores any intent without that action. The integer extra
 * downloadType then selects the command: 1 adds a task, 2 pauses, 4 resumes, 5 deletes, and 10
 * stops the manager and the service. Any other value, including the default -1, does nothing.
 */
package com.talrelor.wall.download.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

public class DownloadService extends Service {

	private static DownloadManager manager;

	/**
	 * Returns 0 before onCreate has built the manager.
	 */
	public static int getActiveCount() {
		if (manager != null) {
			return manager.getTaskCount();
		}
		return 0;
	}

	/**
	 * 以 intent 中的下载指令启动下载服务。
	 * 
	 * @param context
	 * @param intent
	 */
	public static void launch(final Context context, final Intent intent) {
		intent.setClass(context, DownloadService.class);
		intent.setAction(DownloadService.class.getName());
		context.startService(intent);
	}

	@Override
	public IBinder onBind(final Intent intent) {
		// Binding is refused, so clients reach the service only through startService intents.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		manager = new DownloadManager(this);
		manager.init();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		if (intent == null) {
			return;
		}
		if (intent.getAction() == null) {
			return;
		}
		if (intent.getAction().equals(DownloadService.class.getName()) == false) {
			return;
		}

		final int downloadType = intent.getIntExtra("downloadType", -1);
		switch (downloadType) {
		case 1: {

			final String packageName = intent.getStringExtra("url");
			if (TextUtils.isEmpty(packageName)) {
				return;
			}
			// An add for a url the manager already has a task for is ignored.
			if (manager.hasTask(packageName)) {
				return;
			}

			final String savePath = intent.getStringExtra("filePath");
			// The manager is started lazily, on the first add or resume.
			if (!manager.isStarted()) {
				manager.start();
			}

			DownloadTaskExtra downloadExtra = null;
			// downloadExtra is optional; when it is absent, the task is added with null.
			if (intent.hasExtra("downloadExtra")) {
				downloadExtra = intent.getParcelableExtra("downloadExtra");
			}

			manager.addTask(packageName, savePath, downloadExtra);
		}
			break;
		case 2:
			final String packageName = intent.getStringExtra("url");
			if (TextUtils.isEmpty(packageName)) {
				return;
			}
			manager.pauseTask(packageName);
			break;
		case 4:
			final String url = intent.getStringExtra("url");
			if (TextUtils.isEmpty(url)) {
				return;
			}
			if (!manager.isStarted()) {
				manager.start();
			}
			manager.resumeTask(url);
			break;
		case 5:
			final String path = intent.getStringExtra("url");
			if (TextUtils.isEmpty(path)) {
				return;
			}
			manager.deleteTask(path);
			break;
		case 10:
			manager.stop();
			stopSelf();
			break;
		}
	}
}
