/*
 * A Runnable that calls its handler's onRequestFinished on a background thread while holding the
 * lock it shares with every other such task.
 */
package com.ralnevio.v4.response;

import android.os.Bundle;

class StoreDbTask implements Runnable {
    final ResponseHandler owner;
    private final String path;
    private final Bundle request;

    StoreDbTask(ResponseHandler handler, String path, Bundle request) {
        this.owner = handler;
        this.path = path;
        this.request = request;
    }

    @Override
    public void run() {
        synchronized (ResponseHandler.successCode) {
            this.owner.onRequestFinished(this.path, this.request);
        }
    }
}
