package com.ralnevio.v4.bb;

import com.google.gson.JsonParseException;

/**
 * Stands for Gson's JsonSyntaxException under its shrunk name (that class is final).
 */
public class ab extends JsonParseException {
	public ab(Throwable cause) {
		super(cause);
	}
}
