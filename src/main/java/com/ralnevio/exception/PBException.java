package com.ralnevio.exception;

/**
 * Error of the ad SDK: a numeric code (2000 offline, 2001 fetch failed, 2002 empty answer,
 * 2005 not loaded, 2007 bad scale, 2010 timeout...) and a message.
 */
public class PBException extends Exception {

    private final int errorCode;
    private final String errorMsg;

    public PBException(int errorCode, String errorMsg) {
        super(errorCode + ":" + errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
