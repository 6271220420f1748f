/*
 * Decides whether a scroll counts as a horizontal slide and which way it goes. Only onScroll can
 * report a slide, and it passes the result to the helper's listener.
 */
package com.oblefen.uisdk.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SlideGestureListener implements GestureDetector.OnGestureListener {
    final SlideGestureHelper outer;

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        boolean result = false;
        // The start point minus the current point: a positive diffX means the finger moved left in
        // total since touch-down.
        float diffX = e1.getX() - e2.getX();
        float diffY = e1.getY() - e2.getY();
        // Both checks are needed: the total move must reach the threshold and be clearly
        // horizontal. With a threshold of 100 px, diffX 120 and diffY 60 pass because 120 ≥ 100
        // and 120 ≥ 90. With diffY 90 the move fails, because 120 < 135.
        if (Math.abs(diffX) < outer.threshold || Math.abs(diffX) < 1.5 * Math.abs(diffY)) {
            // 水平方向滑动距离太短 不执行事件
            return false;
        }
        // distanceX and distanceY cover only the step since the last scroll callback, so a late
        // turn toward vertical also stops the slide.
        if (Math.abs(distanceX) < 1.5 * Math.abs(distanceY)) {
            // 水平方向并不是最主要的移动方向 不执行事件
            return false;
        }

        // Both the total move and the latest step must point the same way; if they disagree,
        // neither flag is set and false is returned.
        boolean isScrollLeft = (distanceX > 0 && diffX > 0);
        boolean isScrollRight = (distanceX < 0 && diffX < 0);

        // 0X滑动方向
        if (isScrollLeft) {
            // 向左滑动
            result = outer.slideListener.onSlideToLeft();
        } else if (isScrollRight) {
            // 向右滑动
            result = outer.slideListener.onSlideToRight();
        }
        return result;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    SlideGestureListener(SlideGestureHelper helper) {
        super();
        this.outer = helper;
    }
}
