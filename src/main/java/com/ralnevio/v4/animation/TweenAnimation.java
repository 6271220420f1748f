/*
 * Wraps the platform view Animation so that, each frame, the framework calls applyTransformation,
 * which maps the interpolated time linearly between start and end and hands the value to the
 * listener instead of transforming the view. begin replaces any animation already on the view, and
 * at time 1 finish detaches this one.
 */
package com.ralnevio.v4.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.ralnevio.v4.tools.LogTool;

public class TweenAnimation extends Animation {
    View view;
    float from = 0;
    float to = 0;

    TweenListener listener = null;

    public TweenAnimation(View v, float start, float end) {
        view = v;
        from = start;
        to = end;
    }

    public void begin() {
        if (view != null) {
            view.clearAnimation();
            view.startAnimation(this);
        } else {
            LogTool.logErrorForObject(this, "View is null!!!");
        }
    }

    public void setListener(TweenListener listener) {
        this.listener = listener;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float value = from + (to - from) * interpolatedTime;
        if (listener != null) {
            listener.onUpdate(from, to, value, view, this);
        }
        if (interpolatedTime == 1) { // complete
            finish();
        }
    }

    public void finish() {
        // The identity check keeps a different animation, started on the view later, from being
        // cleared.
        if (view != null && view.getAnimation() == this) {
            view.clearAnimation();
        }
    }
}
