/*
 * Relays progress messages to the caller's Throttler; the no-argument Handler constructor binds it
 * to the Looper of the thread that calls RequestExecutor.request, so onFire runs there.
 */
package com.ralnevio.v4.request;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.v4.adapter.Throttler;

class ProgressHandler extends Handler {
    private final Throttler progressListener;

    ProgressHandler(Throttler progressListener) {
        super();
        this.progressListener = progressListener;
    }

    public void handleMessage(Message msg) {
        this.progressListener.onFire(msg.arg1, msg.arg2);
    }
}
