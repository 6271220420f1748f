/*
 * Performs one HTTP call for a path. The path tool resolves the address and prepares the
 * parameters, and HttpUtil2 sends them. The raw string and then the original parameter bundle are
 * fed to the response handler, which is returned as the result. Between stages the handle is
 * polled, so a cancelled request stops early and returns null.
 */
package com.ralnevio.v4.request;

import android.os.Bundle;

import com.ralnevio.v4.adapter.Throttler;
import com.ralnevio.v4.image.HttpUtil2;
import com.ralnevio.v4.tools.LogTool;
import com.ralnevio.v4.util2.ResponseHandler;

import java.util.Map;

class ApiRequest implements Request {
    private final String path;
    private final Bundle params;
    private final ApiPathTool pathTool;
    private final String method;
    private final Map files;
    private final Throttler progressListener;
    private final ResponseHandler responseType;

    ApiRequest(String path, Bundle params, ApiPathTool pathTool, String method, Map files, Throttler progressListener, ResponseHandler responseType) {
        this.path = path;
        this.params = params;
        this.pathTool = pathTool;
        this.method = method;
        this.files = files;
        this.progressListener = progressListener;
        this.responseType = responseType;
    }

    @Override
    public ResponseHandler execute(RequestHandle handle) throws Exception {
        // Returning null here makes performRequest report a "Null Data" failure.
        if (this.pathTool == null) {
            LogTool.logError("API path tool is null!");
            return null;
        }
        long start = System.currentTimeMillis();
        String p = this.pathTool.resolvePath(this.path);
        Bundle b = this.pathTool.prepareParams(this.params);
        // Any method other than "GET" goes through upload along with the files and progress
        // listener.
        String r = this.method.equals("GET") ? HttpUtil2.requestGet(p, b) : HttpUtil2.upload(p, b, this.files, this.progressListener);
        long requestEnd = System.currentTimeMillis();
        long delta1 = requestEnd - start;
        // Cancellation cannot interrupt the HTTP call itself; it is first seen here, after the
        // response has arrived and before any handler callback runs.
        if (handle != null && handle.isCancelled()) {
            return null;
        }
        ResponseHandler type = responseType;
        this.responseType.onStringResult(this.path, r);
        long convertEnd = System.currentTimeMillis();
        long delta2 = convertEnd - requestEnd;
        if (handle != null && handle.isCancelled()) {
            return null;
        }
        // The handler receives the caller's original params, not the bundle returned by
        // prepareParams.
        type.onBundleResult(this.path, this.params);
        long bundleEnd = System.currentTimeMillis();
        long delta3 = bundleEnd - convertEnd;
        if (handle != null && handle.isCancelled()) {
            return null;
        }
        return type;
    }
}
