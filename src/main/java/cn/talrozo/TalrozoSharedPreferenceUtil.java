package cn.talrozo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的配置
 */
class TalrozoSharedPreferenceUtil {

	private static final String PREFS_NAME = "talrozo";

	private final SharedPreferences prefs;

	private TalrozoSharedPreferenceUtil(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
	}

	static TalrozoSharedPreferenceUtil getInstance(Context context) {
		return new TalrozoSharedPreferenceUtil(context);
	}

	String getString(String key) {
		return prefs.getString(key, "");
	}

	void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}
}
