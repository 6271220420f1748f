/*
 * Turns raw touch events into slide callbacks. A platform GestureDetector feeds the events to a
 * listener that reads the threshold and slideListener fields. The threshold is held in pixels.
 */
package com.oblefen.uisdk.activity;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SlideGestureHelper {
	SlideListener slideListener;
	private GestureDetector gestureDetector;

	public SlideGestureHelper(Context context, SlideListener listener) {
		if (context.getResources() != null) {
			// Field initializers run before the constructor body, so this scales the initial 50
			// dp; with density 2.0 the threshold becomes 100 px.
			threshold *= context.getResources().getDisplayMetrics().density;
		}
		this.slideListener = listener;
		gestureDetector = new GestureDetector(context, new SlideGestureListener(this));
	}

	float threshold = 50;

	public boolean handleTouchEvent(MotionEvent ev) {
		// True only when a callback of the gesture listener returned true.
		return gestureDetector.onTouchEvent(ev);
	}

}
