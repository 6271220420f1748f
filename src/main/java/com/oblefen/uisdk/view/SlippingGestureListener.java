/*
 * Gesture callbacks for a SlippingView: a tap closes it when slipped or otherwise fires its
 * clickListener, and a mostly horizontal drag toggles it open or closed. pendingSlip limits that
 * toggle to once per gesture: onDown clears it at each new press and onScroll sets it after
 * toggling, so later scroll events of the same gesture are ignored.
 */
package com.oblefen.uisdk.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralnevio.v4.tools.LogTool;

class SlippingGestureListener implements GestureDetector.OnGestureListener {

    final SlippingView slippingView;

    SlippingGestureListener(SlippingView slippingView) {
        this.slippingView = slippingView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        slippingView.pendingSlip = false;
        return false;
    }

    /** MotionEvent.ACTION_UP 时调用 */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        boolean handled = false;

        LogTool.logDebug("onSingleTapUp");
        if (slippingView.slipped) {
            slippingView.close();
            handled = true;
        } else {
            if (null != slippingView.clickListener) {
                slippingView.clickListener.onClick(slippingView);
                handled = true;
            }
        }

        return handled;
    }

    /** MotionEvent.ACTION_MOVE 时调用 */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Steps that move more vertically than horizontally are ignored, e.g. distanceX 3 with
        // distanceY 5.
        if (Math.abs(distanceX) < Math.abs(distanceY)) {
            return false;
        }

        if (slippingView.pendingSlip) {
            return false;
        }

        if (null == e1) {
            return false;
        }

        if (null == e2) {
            return false;
        }

        float x1 = e1.getX();
        float y1 = e1.getY();

        float x2 = e2.getX();
        float y2 = e2.getY();

        float dx = Math.abs(x1 - x2);
        float dy = Math.abs(y1 - y2);

        // Needs over 60 px of total horizontal travel and a ratio above 1.1, e.g. dx 80 and dy 50
        // give 1.6 and toggle; with dy 0 the float ratio is infinity and also passes.
        if (dx > 60 && dx / dy > 1.1) {
            LogTool.logDebug("onScroll: yes");
            // Stops parent views from intercepting the rest of this gesture.
            slippingView.requestDisallowInterceptTouchEvent(true);
            slippingView.pendingSlip = true;

            if (slippingView.slipped) {
                slippingView.close();
            } else {
                slippingView.open();
            }

            return false;
        } else {
            return false;
        }
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
