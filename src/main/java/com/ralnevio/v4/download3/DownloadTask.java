/*
 * Pairs a download URL with the handler returned when its transfer was queued, and stamps the
 * creation time in epoch milliseconds.
 */
package com.ralnevio.v4.download3;

import com.ralnevio.v4.http.HttpHandler;

import java.io.File;

public class DownloadTask
{
	String url = null;
	HttpHandler<File> callback = null;
	
	long startTime = Long.MIN_VALUE;
	
	
	public DownloadTask(String url, HttpHandler<File> callback)
	{
		this.url = url;
		this.callback = callback;
		
		this.startTime = System.currentTimeMillis();
	}
}
