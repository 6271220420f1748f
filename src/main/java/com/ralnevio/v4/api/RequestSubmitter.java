/*
 * Turns a request object into a Bundle, records whether login is required and hands the bundle to
 * RequestExecutor.request together with the shared RequestSigner.
 */
package com.ralnevio.v4.api;

import android.os.Bundle;

import com.ralnevio.v4.adapter.Throttler;
import com.ralnevio.v4.request.RequestExecutor;
import com.ralnevio.v4.request.RequestHandle;
import com.ralnevio.v4.request.ResponseCallback;
import com.ralnevio.v4.util2.BundleWriter;
import com.ralnevio.v4.util2.ResponseHandler;

import java.io.File;
import java.util.Map;

public class RequestSubmitter extends RequestExecutor {
    public static RequestSigner signer = new RequestSigner();

    public static <T extends ResponseHandler> RequestHandle submit(String action, BundleWriter paramObj, Map<String, File> fileParams, Throttler throttler, ResponseCallback<T> callback, T handler, boolean needLogin) {
        Bundle params = null;
        if (paramObj != null) {
            params = paramObj.buildBundle();
        }
        // A null writer, or a writer that returns null, still gets an empty bundle so the flag and
        // the signed fields can be added.
        if (params == null) {
            params = new Bundle();
        }
        params.putBoolean("-needLogin", needLogin);
        return request(true, signer, action, params, fileParams, throttler, callback, handler);
    }
}
