package com.ralnevio.v4.moregame;

import android.os.Handler;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
    final RefreshTimerHolder owner;

    RefreshTask(final RefreshTimerHolder own) {
        owner = own;
    }

    @Override
    public void run() {
        // stopCountdown may clear the handler while this runs on the Timer's thread
        Handler handler = owner.handler;
        if (handler != null) {
            handler.post(owner.tickTask);
        }
    }
}
