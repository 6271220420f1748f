/*
 * Animates a value from start to end over a set duration by having scheduleFrame post
 * AnimationTicker runnables on the view, which read the shared package-private fields and call
 * applyProgress each frame. begin resets the clock and frame count and starts the chain; stop only
 * clears running, so the chain ends at the next frame.
 */
package com.ralnevio.v4.animation;

import android.view.View;
import android.view.animation.Animation;

import com.ralnevio.v4.tools.LogTool;

public class TimedAnimation {
    View view;
    float from = 0;
    float to = 0;

    TimedListener listener = null;
    Animation.AnimationListener animationListener = null;
    private long interval = 1000 / 20; // 20 fps
    long duration = 1000; // ms
    long startTime = System.currentTimeMillis();
    boolean running = true;
    int maxFrames = 0;
    int frameCount = 0;

    public TimedAnimation(View v, float start, float end) {
        view = v;
        from = start;
        to = end;
    }

    public void setLooping(boolean looping) {
    }

    final void scheduleFrame() {
        if (running) {
            view.postDelayed(new AnimationTicker(this), interval);
        }
    }

    public void begin() {
        if (view != null) {
            startTime = System.currentTimeMillis();
            running = true;
            frameCount = 0;
            // The default 1000 ms over a 50 ms interval gives 1000 / 50 + 1 = 21; set the duration
            // before begin, because it is only read here.
            maxFrames = (int) ((1f * duration) / interval) + 1;
            if (animationListener != null) {
                animationListener.onAnimationStart(null);
            }
            scheduleFrame();
        } else {
            LogTool.logErrorForObject(this, "View is null!!!");
        }
    }

    protected void applyProgress(float interpolatedTime) {
        // At 0.25 from 0 to 100 this gives 25; a time of exactly 1 calls stop, ending the posted
        // chain.
        float value = from + (to - from) * interpolatedTime;
        if (listener != null) {
            listener.onUpdate(from, to, value, view, this);
        }
        if (interpolatedTime == 1) { // complete
            stop();
        }
    }

    public void setDuration(long ms) {
        if (ms > 0) {
            duration = ms;
        }
    }

    public void setAnimationListener(Animation.AnimationListener l) {
        animationListener = l;
    }

    public void setListener(TimedListener listener) {
        this.listener = listener;
    }

    public void stop() {
        running = false;
    }
}
