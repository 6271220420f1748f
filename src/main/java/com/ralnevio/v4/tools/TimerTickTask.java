/*
 * A TimerTask that sends an empty message with what 1 to its Handler on every run, moving each
 * tick from the timer thread to that Handler's thread.
 */
package com.ralnevio.v4.tools;

import android.os.Handler;

import java.util.TimerTask;

class TimerTickTask extends TimerTask {

    private final Handler handler;

    TimerTickTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.sendEmptyMessage(1);
    }
}
