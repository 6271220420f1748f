package com.talrelor.wall.device;

/**
 * Result of ApiClient.post: the status and the reply body ("" when nothing came back).
 */
public final class HttpResponse2 {
	public enum Status {
		SUCCESS, FAILURE
	}

	public final Status status;
	public final String body;

	HttpResponse2(Status status, String body) {
		this.status = status;
		this.body = body;
	}
}
