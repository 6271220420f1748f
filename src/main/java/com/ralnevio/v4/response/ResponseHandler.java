/*
 * Parses JSON API replies and hands the results to subclasses. onStringResult trims the text to
 * its outermost braces and checks version, errcode and errmsg. It keeps a JSONObject data field
 * for takePendingData and calls onSuccess only when such data exists. onBundleResult runs
 * onRequestFinished either inline or, when the request bundle sets -opennewfordb, on a new named
 * thread through StoreDbTask.
 */
package com.ralnevio.v4.response;

import android.os.Bundle;

import com.ralnevio.v4.error.ApiException;

import org.json.JSONObject;

public abstract class ResponseHandler extends com.ralnevio.v4.util2.ResponseHandler {
    /**
     * Also serves as the lock that every StoreDbTask holds, so background onRequestFinished calls
     * run one at a time across all handlers.
     */
    protected static final Integer successCode = new Integer(0);
    protected int version = -1;
    private JSONObject pendingData = null;

    public abstract void onSuccess() throws Exception;

    private String extractJsonObject(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Returns the text from the first { through the last }; for example, x{"a":1}y gives
            // {"a":1}. Text without a valid pair of braces comes back unchanged.
            int bgnIndex = text.indexOf("{");
            if (bgnIndex < 0) {
                return text;
            }
            int endIndex = text.lastIndexOf("}");
            if (endIndex < 0 || bgnIndex > endIndex) {
                return text;
            }
            endIndex++;
            if (endIndex > text.length()) {
                return text;
            }
            return text.substring(bgnIndex, endIndex);
        } catch (Exception e) {
            return text;
        }
    }

    @Override
    public void onBundleResult(String path, Bundle request) {
        if (shouldOpenNewDb(path, request)) {
            Thread thread = new Thread(new StoreDbTask(this, path, request));
            thread.setName("API-" + path + "-StoreDB");
            thread.start();
            return;
        }
        onRequestFinished(path, request);
    }

    @Override
    public void onStringResult(String path, String response) throws Exception {
        long ts1 = System.currentTimeMillis();
        String postProcessed = extractJsonObject(response);
        // parseResponse returns true when the reply succeeded but carried no object data; in that
        // case onSuccess is skipped.
        boolean handled = parseResponse(postProcessed, true);
        long ts2 = System.currentTimeMillis();
        long ms1 = ts2 - ts1;
        if (!handled) {
            onSuccess();
        }
        long ms2 = System.currentTimeMillis() - ts2;
    }

    private boolean parseResponse(String json, boolean emptyDataOK) throws Exception {
        long ts1 = System.currentTimeMillis();
        if (json == null || json.length() == 0) {
            throw new ApiException(-201, null);
        }
        JSONObject createObj;
        try {
            createObj = new JSONObject(json);
        } catch (Exception e) {
            throw new ApiException(-204, null);
        }
        long ts2 = System.currentTimeMillis();
        long ms1 = ts2 - ts1;
        this.version = createObj.optInt("version", -1);
        // A missing version reads as -1, and version 0 is also accepted. Any other positive value
        // besides 1 fails with -202.
        if (this.version > 0 && this.version != 1) {
            throw new ApiException(-202, null);
        }
        String errMsg = createObj.optString("errmsg", null);
        int errCode = createObj.optInt("errcode", 0);
        // A nonzero errcode, or an errmsg that is present even with errcode 0, raises that code
        // and message.
        if (!(errCode == successCode.intValue() && errMsg == null)) {
            throw new ApiException(errCode, errMsg);
        } else if (createObj.opt("data") == null) {
            if (emptyDataOK) {
                return true;
            }
            throw new ApiException(-203, null);
        } else {
            // A data value that is not a JSONObject, such as an array, leaves pendingData as it
            // was. It then counts as empty unless an earlier reply's data was never taken.
            if (createObj.opt("data") instanceof JSONObject) {
                this.pendingData = (JSONObject) createObj.opt("data");
            }
            if (this.pendingData == null) {
                if (emptyDataOK) {
                    return true;
                }
                throw new ApiException(-203, null);
            }
            long ms2 = System.currentTimeMillis() - ts2;
            return false;
        }
    }

    /**
     * Hands over the parsed data once and clears it, so a second call before a new reply throws
     * -203.
     */
    protected JSONObject takePendingData() {
        if (this.pendingData == null) {
            throw new ApiException(-203, null);
        }
        JSONObject result = this.pendingData;
        this.pendingData = null;
        return result;
    }

    protected boolean shouldOpenNewDb(String action, Bundle request) {
        if (request != null) {
            return request.getBoolean("-opennewfordb", false);
        }
        return false;
    }

    public void onRequestFinished(String action, Bundle request) {
    }
}
