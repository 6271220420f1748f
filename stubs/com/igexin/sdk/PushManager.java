/*
 * Stand-in for the push SDK's client (the push SDK is not on Maven Central; there is no push
 * server here). initialize gives the device a client id, kept in prefs, and delivers it to the
 * app's push receiver as a GET_CLIENTID message; setTag keeps the tags for that id. Pass-through
 * messages (GET_MSG_DATA) come only from whoever sends the same broadcast.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PushManager {
	/** The broadcast action that the app's push receiver listens to. */
	static final String ACTION = "com.igexin.sdk.standin.MESSAGE";
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("push_standin", Context.MODE_PRIVATE);
	}

	public boolean initialize(Context context) {
		SharedPreferences prefs = prefs(context);
		String cid = prefs.getString("clientid", null);
		if (cid == null) {
			cid = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("clientid", cid).commit();
		}
		Intent intent = new Intent(ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra("action", PushConsts.GET_CLIENTID);
		intent.putExtra("clientid", cid);
		context.sendBroadcast(intent);
		return true;
	}

	/** 0 when the tags are kept, 1 before initialize gave a client id. */
	public int setTag(Context context, Tag[] tags) {
		SharedPreferences prefs = prefs(context);
		if (prefs.getString("clientid", null) == null) {
			return 1;
		}
		Set<String> names = new HashSet<String>();
		for (Tag tag : tags) {
			names.add(tag.name);
		}
		prefs.edit().putStringSet("tags", names).commit();
		return 0;
	}
}
