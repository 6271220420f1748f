/*
 * Outcome of one request run; performRequest sets exactly one of the three fields.
 */
package com.ralnevio.v4.request;

import com.ralnevio.v4.util2.ResponseHandler;
import com.ralnevio.v4.util2.StatusException;

class RequestResult<T extends ResponseHandler> {
    public T data;
    public StatusException error;
    public Throwable throwable;

    RequestResult() {
    }
}
