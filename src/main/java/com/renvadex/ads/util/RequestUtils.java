package com.renvadex.ads.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RequestUtils {

	/** parses an XML reply; null when it is not XML */
	public static Document parseXml(String xml) {
		if (xml == null) {
			return null;
		}
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.trim().getBytes("UTF-8")));
		} catch (Exception e) {
			AdsLogger.warn("PGS.ADS", "parse xml error:" + e.getMessage());
			return null;
		}
	}

	/** text of the first node of the list, null when there is none */
	public static String getNodeValue(NodeList nodes) {
		if (nodes == null || nodes.getLength() == 0) {
			return null;
		}
		Node child = nodes.item(0).getFirstChild();
		return child == null ? "" : child.getNodeValue().trim();
	}

	public static String getNodeText(NodeList nodes) {
		return getNodeValue(nodes);
	}

	/** request verifier: MD5 in lower-case hex */
	public static String sign(String value) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static String hash(String value) {
		return sign(value);
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(100);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo info : services) {
				if (info.service.getClassName().equals(className)) {
					return true;
				}
			}
		}
		return false;
	}
}
