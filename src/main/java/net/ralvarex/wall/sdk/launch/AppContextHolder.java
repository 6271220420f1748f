package net.ralvarex.wall.sdk.launch;

import android.content.Context;

/**
 * 保存 SDK 使用的应用 Context.
 */
public class AppContextHolder {
	private static AppContextHolder instance = null;

	private Context context = null;

	public final static synchronized AppContextHolder getInstance() {
		if (instance == null) {
			instance = new AppContextHolder();
		}
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context.getApplicationContext();
	}
}
