package com.talrelor.wall.download.services;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The screens that want download events, by name; every download reports to all of them.
 */
public final class DownloadRegistry {
	public static final Map<String, DownloadListener> tasks = new ConcurrentHashMap<String, DownloadListener>();
}
