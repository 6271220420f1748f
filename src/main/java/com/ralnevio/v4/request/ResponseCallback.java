/*
 * Receives one of three outcomes per delivered request: a parsed handler, a StatusException, or
 * any other failure.
 */
package com.ralnevio.v4.request;

import com.ralnevio.v4.util2.ResponseHandler;
import com.ralnevio.v4.util2.StatusException;

public abstract class ResponseCallback<T extends ResponseHandler> {
    public abstract void onError(StatusException error);

    public abstract void onFailure(Throwable throwable);

    public abstract void onSuccess(T t);
}
