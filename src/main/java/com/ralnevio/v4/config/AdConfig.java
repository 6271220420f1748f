package com.ralnevio.v4.config;

import com.oblefen.sdk.AppContextHolder;

import java.io.InputStream;
import java.util.Properties;

/**
 * The offer walls' ids and secrets and the distribution channel, from the asset
 * adconfig.properties (key: the getter's name without "get").
 */
public class AdConfig {
	private static final Properties values = load();

	public static String channel = values.getProperty("channel");

	private static Properties load() {
		Properties loaded = new Properties();
		try (InputStream in = AppContextHolder.context.getAssets().open("adconfig.properties")) {
			loaded.load(in);
		} catch (Exception e) {
			throw new IllegalStateException("adconfig.properties", e);
		}
		return loaded;
	}

	public static String getAds8AppId() {
		return values.getProperty("Ads8AppId");
	}

	public static String getChanceAdUnitId() {
		return values.getProperty("ChanceAdUnitId");
	}

	public static String getSydedorAppId() {
		return values.getProperty("SydedorAppId");
	}

	public static String getSydedorSecretKey() {
		return values.getProperty("SydedorSecretKey");
	}

	public static String getBeiduoAppId() {
		return values.getProperty("BeiduoAppId");
	}

	public static String getBeiduoAppSecret() {
		return values.getProperty("BeiduoAppSecret");
	}

	public static String getDlNetworkAppId() {
		return values.getProperty("DlNetworkAppId");
	}

	public static String getDomobPublisherId() {
		return values.getProperty("DomobPublisherId");
	}

	public static String getHibiscusAppId() {
		return values.getProperty("HibiscusAppId");
	}

	public static String getHibiscusAppSecret() {
		return values.getProperty("HibiscusAppSecret");
	}

	public static String getMidiAppId() {
		return values.getProperty("MidiAppId");
	}

	public static String getMidiAppSecret() {
		return values.getProperty("MidiAppSecret");
	}

	public static String getQuatatecAppId() {
		return values.getProperty("QuatatecAppId");
	}

	public static String getQuatatecAppSecret() {
		return values.getProperty("QuatatecAppSecret");
	}

	public static String getRenvadexAppId() {
		return values.getProperty("RenvadexAppId");
	}

	public static String getRenvadexAppSecret() {
		return values.getProperty("RenvadexAppSecret");
	}

	public static String getTalrelorUserId() {
		return values.getProperty("TalrelorUserId");
	}

	public static String getTalrozoAppId() {
		return values.getProperty("TalrozoAppId");
	}

	public static String getWapsAppId() {
		return values.getProperty("WapsAppId");
	}

	public static String getWapsAppSecret() {
		return values.getProperty("WapsAppSecret");
	}

	public static String getYoumiAppId() {
		return values.getProperty("YoumiAppId");
	}

	public static String getYoumiAppSecret() {
		return values.getProperty("YoumiAppSecret");
	}
}
