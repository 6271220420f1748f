/*
 * Splits GestureDetector double-tap callbacks between two listeners. onDoubleTap goes to the
 * owning ZoomOnTouchListener's doubleTapListener field, which is read at each call, so a later
 * reassignment takes effect. onDoubleTapEvent and onSingleTapConfirmed go to the listener given at
 * construction.
 */
package com.ralnevio.v4.zoom;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapForwarder implements GestureDetector.OnDoubleTapListener{
	final ZoomOnTouchListener touchListener;
	private final GestureDetector.OnDoubleTapListener listener;
	
	DoubleTapForwarder(ZoomOnTouchListener touchListener, GestureDetector.OnDoubleTapListener listener) {
		this.touchListener = touchListener;
		this.listener = listener;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return touchListener.doubleTapListener.onDoubleTap(event);
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent event) {
		return listener.onDoubleTapEvent(event);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		return listener.onSingleTapConfirmed(event);
	}
}
