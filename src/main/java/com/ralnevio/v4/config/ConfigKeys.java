package com.ralnevio.v4.config;

/** Keys every ConfigStore app carries. */
public class ConfigKeys {
    public static final String appIdentifier = "config.appIdentifier";
    public static final String appVersion = "config.appVersion";
    public static final String channel = "config.channel";
}
