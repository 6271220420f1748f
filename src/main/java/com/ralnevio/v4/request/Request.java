/*
 * A runnable request that returns its response handler and may poll the handle for cancellation.
 */
package com.ralnevio.v4.request;

import com.ralnevio.v4.util2.ResponseHandler;

interface Request<T extends ResponseHandler> {
    T execute(RequestHandle commandAsyncTask) throws Exception;
}
