/*
 * Text view that shows a countdown on a translucent rounded background. startCountdown runs a
 * RefreshTask on a Timer at once and then every 1000 ms. CountdownTicker, the shape and the
 * measure listener read and write the package-private fields directly. stopCountdown needs an
 * earlier startCountdown, since it cancels the timer that call created.
 */
package com.ralnevio.v4.moregame;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Timer;

public class RefreshTimerHolder extends TextView {

    DismissListener timeoutListener = null;
    String          unit            = "秒";
    int             secondsLeft     = 15;

    private Timer   timer        = null;
    /**
     * Bound to the looper of the thread that constructs the view.
     */
    Handler         handler        = new Handler();
    /**
     * Starting size, used until the first pre-draw replaces it with the measured size.
     */
    int             width        = 120;
    int             height        = 70;
    Runnable        tickTask    = new CountdownTicker(this);

    Shape           shape        = new CountdownShape(this);

    public RefreshTimerHolder(Context context) {
        super(context);
        setBackgroundDrawable(createBackground());
        setTextColor(0xffffffff);
        setTextSize(18);
        setPadding(10, 7, 10, 7);
        setGravity(Gravity.CENTER);
        this.getViewTreeObserver().addOnPreDrawListener(new CountdownMeasureListener(this));
    }

    private Drawable createBackground() {
        ShapeDrawable sd = new ShapeDrawable();
        sd.setShape(shape);
        return sd;
    }

    public void startCountdown() {
        timer = new Timer();
        timer.schedule(new RefreshTask(this), 0, 1000);
    }

    public void stopCountdown() {
        timer.cancel();
        timer = null;
        timeoutListener = null;
        handler.removeCallbacks(tickTask);
        handler = null;
    }

    public void setOnTimeoutListener(DismissListener listener) {
        timeoutListener = listener;
    }

    /**
     * Call before startCountdown to replace the default of 15.
     */
    public void setTime(int seconds) {
        secondsLeft = seconds;
    }

}
