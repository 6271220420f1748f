package com.talrelor.wall.download.exceptions;

import com.talrelor.wall.download.error.DownloadException;

public final class MissingFileException extends DownloadException {
	public MissingFileException(String message) {
		super(message);
	}
}
