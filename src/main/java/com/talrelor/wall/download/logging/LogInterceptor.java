/*
 * Writes each outgoing HTTP request to Android's log when the client has a log configuration and
 * Log.isLoggable accepts its tag and level. The text logged is whatever
 * DownloadHttpClient.access$800 returns for the request.
 */
package com.talrelor.wall.download.logging;

import android.util.Log;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

final class LogInterceptor implements HttpRequestInterceptor {
	final DownloadHttpClient client;

	private LogInterceptor(DownloadHttpClient client) {
		this.client = client;
	}

	LogInterceptor(DownloadHttpClient client, byte marker) {
		this(client);
	}

	public final void process(HttpRequest request, HttpContext context) {
		// The config is read on every call, so a change to it applies from the next request.
		LogConfig config = client.logConfig;
		// A null config or a request that is not an HttpUriRequest is skipped without logging.
		if (config != null && Log.isLoggable(config.tag, config.level)
				&& request instanceof HttpUriRequest) {
			HttpUriRequest uriRequest = (HttpUriRequest) request;
			Log.println(config.level, config.tag, DownloadHttpClient.access$800(uriRequest));
		}
	}
}
