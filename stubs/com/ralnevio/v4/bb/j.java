package com.ralnevio.v4.bb;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Stands for Gson under its shrunk name (a = toJson / fromJson), handing each call on to
 * com.google.gson.Gson.
 */
public class j {
	private final Gson gson = new Gson();

	public String a(Object src) {
		return gson.toJson(src);
	}

	public <T> T a(String json, Class<T> classOfT) throws ab {
		try {
			return gson.fromJson(json, classOfT);
		} catch (JsonSyntaxException e) {
			throw new ab(e);
		}
	}
}
