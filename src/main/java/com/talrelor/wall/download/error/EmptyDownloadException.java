/*
 * Download exception created with a null message; its protected constructor limits creation to
 * this package.
 */
package com.talrelor.wall.download.error;

public final class EmptyDownloadException extends DownloadException {
	protected EmptyDownloadException() {
		super(null);
	}
}
