package com.ralnevio.v4.json;

import com.google.gson.Gson;

/**
 * Stands for Gson under the name the telreto SDK uses (com.google.code.gson, which is final, so
 * this hands each call on to it).
 */
public class MapViewDelegate {
	private final Gson gson = new Gson();

	public String toJson(Object src) {
		return gson.toJson(src);
	}

	public <T> T fromJson(String json, Class<T> classOfT) {
		return gson.fromJson(json, classOfT);
	}
}
