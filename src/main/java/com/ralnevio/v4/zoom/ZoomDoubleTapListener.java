/*
 * Zooms around the tapped point on a double tap; the other double-tap callbacks do nothing and
 * return false.
 */
package com.ralnevio.v4.zoom;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomDoubleTapListener implements 
    GestureDetector.OnDoubleTapListener { 
	final ZoomOnTouchListener touchListener;
	
	ZoomDoubleTapListener(ZoomOnTouchListener touchListener)
	{
		this.touchListener = touchListener;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent event) {
		Log.d("ZoomOnTouchListener", "onDoubleTap()");
		// If the tap lies outside the rotated, scaled content, setFocus2 falls back to the view
		// center. doubleTapped then makes onTouch consume this event once the detector returns.
		touchListener.zoomState.setFocus2(event.getX(), event.getY());
		touchListener.doubleTapped = true;
		touchListener.zoomState.toggleZoom();
                return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		return false;
	}
}
