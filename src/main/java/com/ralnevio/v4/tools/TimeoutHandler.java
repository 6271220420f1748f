/*
 * A Handler that, for every message it receives and whatever its what, passes the stored payload
 * to the Predicate and ignores the result. It cancels the Timer after the first message unless
 * repeating is set.
 */
package com.ralnevio.v4.tools;

import android.os.Message;

import com.ralnevio.v4.function.Predicate;

import java.util.Timer;

class TimeoutHandler extends android.os.Handler {

    private final Predicate callback;
    private final Object     payload;
    private final boolean    repeating;
    private final Timer      timer;

    TimeoutHandler(Predicate callback, Object payload, boolean repeating, Timer timer) {
        // super() binds this handler to the Looper of the constructing thread, so that thread must
        // have one.
        super();
        this.callback = callback;
        this.payload = payload;
        this.repeating = repeating;
        this.timer = timer;
    }

    @Override
    public void handleMessage(Message msg) {
        this.callback.test(payload);
        if (!this.repeating) {
            this.timer.cancel();
        }
    }
}
