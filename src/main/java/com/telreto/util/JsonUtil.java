/*
 * Converts objects to JSON text and back with Gson; a null object gives an empty string, and empty
 * text gives null.
 */
package com.telreto.util;

import com.google.gson.Gson;

public class JsonUtil {
	public static String ObjectToJson(Object object) {
		return object == null ? "" : new Gson().toJson(object);
	}
	
	public static <T> T jsonToObject(String json, Class<T> cls) {
		return StringUtils.isEmpty(json) ? null : new Gson().fromJson(json, cls);
	}
}
