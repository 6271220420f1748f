/*
 * Stands in for the caller's Throttler during upload: onFire packs the bytes read and the content
 * length into arg1 and arg2 and sends them to the handler, which relays them on its own thread.
 */
package com.ralnevio.v4.request;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.v4.adapter.Throttler;

class ProgressForwarder extends Throttler {
    private final Handler handler;

    ProgressForwarder(Throttler progressListener, Handler handler) {
        super(progressListener);
        this.handler = handler;
    }

    @Override
    public void onFire(int totalBytesRead, int contentLength) {
        Message message = new Message();
        message.arg1 = totalBytesRead;
        message.arg2 = contentLength;
        this.handler.sendMessage(message);
    }
}
