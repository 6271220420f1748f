/*
 * Copies the countdown view's measured size into its width and height fields before every draw, so
 * CountdownShape draws the background at the current size.
 */
package com.ralnevio.v4.moregame;

import android.view.ViewTreeObserver;

class CountdownMeasureListener implements ViewTreeObserver.OnPreDrawListener {

    final RefreshTimerHolder countdownView;

    CountdownMeasureListener(RefreshTimerHolder view) {
        countdownView = view;
    }

    @Override
    public boolean onPreDraw() {
        countdownView.height = countdownView.getMeasuredHeight();
        countdownView.width = countdownView.getMeasuredWidth();

        return true;
    }
}
