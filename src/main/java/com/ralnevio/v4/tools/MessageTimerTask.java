/*
 * A TimerTask that, on each run on the Timer's thread, sends an empty message with what set to 1
 * to its Handler.
 */
package com.ralnevio.v4.tools;

import android.os.Handler;

import java.util.TimerTask;

class MessageTimerTask extends TimerTask {

    private final Handler handler;

    MessageTimerTask(Handler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(1);
    }
}
