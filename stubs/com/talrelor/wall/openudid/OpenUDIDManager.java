/*
 * Stand-in for the open-source OpenUDID manager that the SDK expects beside its OpenUDID_service
 * (a source-only library, not on Maven Central): keeps one random device id in the prefs that
 * OpenUDID_service hands out, made on first use.
 */
package com.talrelor.wall.openudid;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class OpenUDIDManager {
	/** Ids seen, with how often; ValueComparator orders them. */
	final Map values = new HashMap();

	public static synchronized String getOpenUdid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("openudid_prefs", 0);
		String id = prefs.getString("openudid", null);
		if (id == null) {
			byte[] bytes = new byte[8];
			new SecureRandom().nextBytes(bytes);
			StringBuilder hex = new StringBuilder();
			for (byte b : bytes) {
				hex.append(String.format("%02x", b & 0xff));
			}
			id = hex.toString();
			prefs.edit().putString("openudid", id).commit();
		}
		return id;
	}
}
