package com.ralnevio.v4.moregame;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
    final RefreshTimerHolder owner;

    RefreshTask(final RefreshTimerHolder own) {
        owner = own;
    }

    @Override
    public void run() {
        // Runs on the Timer thread and hands tickTask to the handler, so the tick runs on that
        // handler's thread.
        owner.handler.post(owner.tickTask);
    }
}
