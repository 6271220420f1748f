/*
 * Stand-in for the platform HTTP client class that this SDK carried a copy of (the old Android
 * framework client, gone from android-all 15 and not on Maven Central): a DefaultHttpClient from
 * httpclient 4.5 with the SDK's request logger (LogInterceptor) added.
 */
package com.talrelor.wall.download.logging;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import java.io.IOException;

public final class DownloadHttpClient {
	/** Logging is off while this is null. */
	LogConfig logConfig;
	private final DefaultHttpClient delegate;

	private DownloadHttpClient(String userAgent) {
		delegate = new DefaultHttpClient();
		HttpParams params = delegate.getParams();
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		HttpProtocolParams.setUserAgent(params, userAgent);
		delegate.addRequestInterceptor(new LogInterceptor(this, (byte) 0));
	}

	public static DownloadHttpClient newInstance(String userAgent) {
		return new DownloadHttpClient(userAgent);
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return delegate.execute(request);
	}

	public void close() {
		delegate.getConnectionManager().shutdown();
	}

	/** The request as a curl command line, for the log. */
	static String access$800(HttpUriRequest request) {
		StringBuilder curl = new StringBuilder("curl -X ").append(request.getMethod());
		for (org.apache.http.Header header : request.getAllHeaders()) {
			curl.append(" --header \"").append(header.getName()).append(": ")
					.append(header.getValue()).append('"');
		}
		return curl.append(" \"").append(request.getURI()).append('"').toString();
	}
}
