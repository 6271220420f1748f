package net.ralvarex.wall.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * SDK 保存在 SharedPreferences 中的参数.
 */
public class WallPrefs {
	private static final String NAME = "ralvarex_wall";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void saveApp(Context context, String appId, String secret) {
		prefs(context).edit().putString("publisher_id", appId).putString("secret", secret).commit();
	}

	public static String getPublisherId(Context context) {
		return prefs(context).getString("publisher_id", null);
	}

	public static String getSecret(Context context) {
		return prefs(context).getString("secret", null);
	}

	public static void saveChannel(Context context, String channel) {
		prefs(context).edit().putString("channel", channel).commit();
	}

	public static String getChannel(Context context) {
		return prefs(context).getString("channel", null);
	}

	public static void saveServiceName(Context context, String serviceName) {
		prefs(context).edit().putString("service_name", serviceName).commit();
	}

	public static String getServiceName(Context context) {
		return prefs(context).getString("service_name", null);
	}

	public static void saveUpdateTime(Context context, Date time) {
		prefs(context).edit().putLong("update_time", time.getTime()).commit();
	}
}
