package com.ralnevio.v4.apps;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

/**
 * Joins package names into one field: each name followed by the suffix, names separated by the
 * separator, stopping before a name that would pass maxLength characters.
 */
public class PackageListFormatter {
	public static String format(Context context, List<PackageInfo> packages, int maxLength, String separator, String suffix) {
		if (packages == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (PackageInfo info : packages) {
			String item = info.packageName + suffix;
			int extra = sb.length() == 0 ? item.length() : separator.length() + item.length();
			if (sb.length() + extra > maxLength) {
				break;
			}
			if (sb.length() > 0) {
				sb.append(separator);
			}
			sb.append(item);
		}
		return sb.toString();
	}
}
