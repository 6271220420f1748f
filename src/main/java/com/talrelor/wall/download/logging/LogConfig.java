/*
 * Holds the log tag and priority level that the request-logging interceptor reads.
 */
package com.talrelor.wall.download.logging;

final class LogConfig {
	String tag;
	int level;
}
