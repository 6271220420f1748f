/*
 * Download exception that passes the caller's message straight to the base class.
 */
package com.talrelor.wall.download.error;

public final class MessageDownloadException extends DownloadException {
	public MessageDownloadException(String message) {
		super(message);
	}
}
