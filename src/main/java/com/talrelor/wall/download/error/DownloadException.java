/*
 * Checked exception for download failures whose message is the given string.
 */
package com.talrelor.wall.download.error;

/**
 * 下载异常
 * 
 */
public class DownloadException extends Exception {
	public DownloadException(String msgId) {
		super(msgId);
	}
}
