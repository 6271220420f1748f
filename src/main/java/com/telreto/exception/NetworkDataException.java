/*
 * Unchecked exception with an optional detail message; being a RuntimeException, it can propagate
 * without being declared.
 */
package com.telreto.exception;

/**
 * 网络数据异常
 */
public class NetworkDataException extends RuntimeException {

	private static final long serialVersionUID = -28195997053558068L;

	public NetworkDataException() {
		super();
	}

	public NetworkDataException(String detailMessage) {
		super(detailMessage);
	}

}
