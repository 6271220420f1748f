/*
 * A callback pair for horizontal slides; returning true marks the gesture as consumed.
 */
package com.oblefen.uisdk.activity;

public interface SlideListener {
    public boolean onSlideToLeft();

    public boolean onSlideToRight();
}
