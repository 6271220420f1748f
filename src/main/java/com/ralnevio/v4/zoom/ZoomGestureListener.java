/*
 * Turns GestureDetector callbacks into flags on the shared ZoomOnTouchListener, which onTouch
 * checks right after it feeds each event to the detector. onTouch never reads the detector's
 * return value, so the false returns here do not change what onTouch returns.
 */
package com.ralnevio.v4.zoom;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomGestureListener implements GestureDetector.OnGestureListener {
	final ZoomOnTouchListener touchListener;
	
	ZoomGestureListener(ZoomOnTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Log.i("ZoomOnTouchListener", "onFling(): velocityX " + velocityX 
				+ " velocityY " + velocityY);
		// Horizontal speeds of 1000 or less in either direction leave flinging and flingLeft
		// unchanged.
		if (velocityX > 1000 || velocityX < -1000) {
			touchListener.flinging = true;
			if (velocityX < 0)
				touchListener.flingLeft = true;
			else 
				touchListener.flingLeft = false;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		Log.d("ZoomOnTouchListener", "onLongPress()");
		
		// resetTouchState and onActionUp2 clear touchActive, so a long press reported after the
		// gesture has ended is dropped.
		if (!touchListener.touchActive) {
			Log.d("ZoomOnTouchListener", "onLongPress(): long press is invalid because no motion event is available");
			return;			
		}
		
		if (touchListener.multiTouched) {
			Log.d("ZoomOnTouchListener", "onLongPress(): long press is not allowed when multi-touched");
			return;	
		}
		
		// Taken when longPressDragEnabled is false, which the constructor sets on SDK 7 or lower.
		// Zeroing lastPointerDistance makes the first later move only record a distance.
		if (!touchListener.longPressDragEnabled) {
			// long press starts drag-to-zoom around the pressed point
			float x = event.getX();
			float y = event.getY();
			touchListener.longPressed = true;
			touchListener.longPressY = y;
			touchListener.lastPointerDistance = 0;
			touchListener.zoomState.setFocus2(x, y);
		}
		
	    // Fetched once and cached on the touch listener for later long presses.
	    if (touchListener.vibrator == null)
	    	touchListener.vibrator = (Vibrator) touchListener.context.getSystemService(Context.VIBRATOR_SERVICE);
		touchListener.vibrator.vibrate(100);
	}

	@Override
	public boolean onScroll(MotionEvent event0, MotionEvent event1,
			float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		Log.d("ZoomOnTouchListener", "onSingleTapUp()");
		touchListener.singleTapped = true;
		return false;
	}
}
