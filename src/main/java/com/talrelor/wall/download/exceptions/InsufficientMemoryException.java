package com.talrelor.wall.download.exceptions;

import com.talrelor.wall.download.error.DownloadException;

public final class InsufficientMemoryException extends DownloadException {
	public InsufficientMemoryException(String message) {
		super(message);
	}
}
