/*
 * Called each TweenAnimation frame with its bounds, current value, view and animation.
 */
package com.ralnevio.v4.animation;

import android.view.View;

public interface TweenListener {
    void onUpdate(float f, float t, float current, View v, TweenAnimation prop);
}
