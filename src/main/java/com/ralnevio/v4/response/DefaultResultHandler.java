/*
 * A handler that accepts a successful reply without reading its data and always finishes on the
 * calling thread.
 */
package com.ralnevio.v4.response;

import android.os.Bundle;

public class DefaultResultHandler extends ResponseHandler {
    @Override
    public void onSuccess() throws Exception {
    }

    @Override
    protected boolean shouldOpenNewDb(String path, Bundle request) {
        return false;
    }
}
