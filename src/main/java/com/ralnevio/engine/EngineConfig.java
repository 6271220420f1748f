package com.ralnevio.engine;

public class EngineConfig {
    /** ConfigStore name of the engine's own switches. */
    public static final String CONFIG_NAME = "ralnevio_engine";
    public static final String KEY_CROSS_AD_ENABLE = "engine.crossad";
    public static final String KEY_INTERVAL = "engine.interval";
    public static final String KEY_PREDOWN_SWITCH = "engine.predown";
    public static final String ACTION_CONFIG_CHANGED = "com.ralnevio.action.config_changed";
    public static final String MARKET_URL = "http://service.adserver.example/core/market.apk";
    /** Folder under external storage that holds the downloaded APKs. */
    public static final String DOWNLOAD_DIR = "ralnevio/download";
}
