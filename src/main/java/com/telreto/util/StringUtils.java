package com.telreto.util;

public class StringUtils {
	/** null 或 "" */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
