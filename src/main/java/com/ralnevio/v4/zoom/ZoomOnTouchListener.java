/*
 * Turns raw touch events into pan, pinch-zoom, rotation and drag-zoom changes on a shared
 * ZoomState. onTouch drops events while ZoomState is uninitialized or animating, and until an
 * ACTION_DOWN starts a gesture. It then feeds the GestureDetector, whose listeners set flags such
 * as singleTapped, doubleTapped and longPressed, and checks those flags right after. One finger
 * pans, and two fingers scale by the change in their distance and may rotate. Lifting a finger
 * normally ends the gesture through onActionUp2, which either snaps the rotation or starts a
 * settling animation.
 */
package com.ralnevio.v4.zoom;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ZoomOnTouchListener implements View.OnTouchListener {
	protected ZoomState zoomState;
	protected float lastX, lastY;
	protected float firstPointerX, firstPointerY, secondPointerX, secondPointerY;
	protected float pointerDistance;
	protected float lastPointerDistance;
	protected float pointerAngle;
	protected float lastPointerAngle;
	protected float panDeltaX, panDeltaY;
	protected boolean singleTapped = false;
	protected boolean doubleTapped = false;
	protected boolean longPressed = false;
	protected boolean touchActive = false;
	protected float longPressY;
	protected boolean longPressDragEnabled = true;
	protected boolean multiTouched = false;
	public boolean rotationEnabled = true;
	protected boolean flinging = false;
	public boolean flingLeft = true;
	protected Vibrator vibrator = null;
	protected Context context;
	
	public float distance(float x1, float x2, float y1, float y2) {
	    return (float) Math.pow(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2), 0.5f);
	}
	
	/**
	 * Angle of the line through the two points, from 0 to 180 degrees: acos of |dx|/length, with
	 * the cosine negated when dx and dy differ in sign. For example, (0,0) to (10,10) gives 45 and
	 * (0,0) to (10,-10) gives 135.
	 */
	public float angle(float x1, float x2, float y1, float y2) {
		final float deltaX = Math.abs(x2 - x1);
		final float deltaY = Math.abs(y2 - y1);
		return (float)Math.acos(((x2 - x1) / (y2 - y1) > 0 ? 1 : -1) * deltaX / (float)Math.pow(deltaY * deltaY + deltaX * deltaX, 0.5)) * 180f / (float)Math.PI;
	}
	
	protected GestureDetector gestureDetector = 
	     new GestureDetector(new ZoomGestureListener(this));
	
	public GestureDetector.OnDoubleTapListener doubleTapListener = 
		     new ZoomDoubleTapListener(this);
    
	/**
	 * Double taps go to this listener's own handler, the other double-tap callbacks to the given listener.
	 */
	public void setDoubleTapListener(GestureDetector.OnDoubleTapListener doubleTapListener) {
		if (doubleTapListener != null) {
	    	DoubleTapForwarder overallDoubleTapListener = new DoubleTapForwarder(this, doubleTapListener);
	    	gestureDetector.setOnDoubleTapListener(overallDoubleTapListener);
		}
	}
	
    protected final float rotationThreshold = 5f;
	/**
	 * Cleared by onActionUp2, so events after a gesture ends are ignored until the next
	 * ACTION_DOWN.
	 */
	protected boolean actionDownReceived = false;
	protected boolean rotating = false;
	
	public ZoomOnTouchListener(ZoomState zoomState, Context context) {
		this.zoomState = zoomState;
		// Field initializers have already run, so this wraps the default ZoomDoubleTapListener and
		// every double-tap callback reaches it.
		setDoubleTapListener(doubleTapListener);
		this.context = context;
		if (Build.VERSION.SDK_INT <= 7)
			longPressDragEnabled = false;
	}
	
	/**
	 * multiTouched is cleared only on the final ACTION_UP, so a gesture that once had two pointers
	 * stays marked as multi-touched.
	 */
	protected void resetTouchState(MotionEvent event) {
		int action = event.getAction();
		touchActive = false;
		if (action == MotionEvent.ACTION_UP)
			multiTouched = false;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (zoomState == null || !zoomState.isInitialized()) {
			Log.e("ZoomOnTouchListener", "zoomState not initialized, return");
			return false;
		}

		int action = event.getAction();
		int pointerCount = event.getPointerCount();
		
		// Set before any filter so that onLongPress can tell a gesture is in progress; every early
		// return below clears it again through resetTouchState.
		touchActive = true;
		if (pointerCount > 1)
			multiTouched = true;
		
		if (zoomState.isAnimating()) {
			Log.d("ZoomOnTouchListener", "onTouch(): still in animation, return");
			resetTouchState(event);
			return true;
		}
		
		if (action == MotionEvent.ACTION_DOWN)
			actionDownReceived = true;
		// ignore events until an ACTION_DOWN starts a new gesture
		if (!actionDownReceived) {
			Log.d("ZoomOnTouchListener", "onTouch(): action will be ignored until ACTION_DOWN occurs");
			resetTouchState(event);
			return true;
		}
		
		// Must run before the flag checks, because the detector's callbacks set singleTapped,
		// doubleTapped and longPressed during this call.
		gestureDetector.onTouchEvent(event);
		
		// The event during which a single tap was reported is consumed here, before any pan or
		// onActionUp2 handling.
		if (singleTapped) {
			singleTapped = false;
			Log.d("ZoomOnTouchListener", "onTouch(): intercept on singeTab, return");
			resetTouchState(event);
			return true;
		}
		
		if (doubleTapped) {
			doubleTapped = false;
			Log.d("ZoomOnTouchListener", "onTouch(): intercept on doubleTab, return");
			resetTouchState(event);
			return true;
		}
		
		// while long pressed without drag support, vertical drag zooms instead of multi touch
		if (!longPressDragEnabled && longPressed)
			return onTouchWhenLongPressed2(event);
		
		// single touch only
		if (pointerCount == 1) {
			float x = event.getX();
			float y = event.getY();
			
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				lastX = x;
				lastY = y;
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				panDeltaX = (x - lastX) * zoomState.unitZoom;
				panDeltaY = (y - lastY) * zoomState.unitZoom;
				// Vertical panning is dropped in fit-width mode at or below fillZoom, and in
				// fit-height mode only when zoom equals fitZoom within 0.0001.
				if (zoomState.fitMode == zoomState.fitWidthMode) {
				    if (zoomState.getZoom() < zoomState.fillZoom || Math.abs(zoomState.getZoom() - zoomState.fillZoom) < 0.0001)
				    	panDeltaY = 0;
				} else {
				    if (Math.abs(zoomState.getZoom() - zoomState.fitZoom) < 0.0001)
				    	panDeltaY = 0;
				}

				zoomState.pan(panDeltaX, panDeltaY);
				
				zoomState.update2();
				lastX = x;
				lastY = y;
				break;
			}
			
			case MotionEvent.ACTION_UP: {
				onActionUp2();
				break;
			}
			}		
		} else if (pointerCount == 2) {
			firstPointerX = event.getX(0);
			firstPointerY = event.getY(0);
			secondPointerX = event.getX(1);
			secondPointerY = event.getY(1);
			pointerDistance = distance(firstPointerX, secondPointerX, firstPointerY, secondPointerY);
			pointerAngle = angle(firstPointerX, secondPointerX, firstPointerY, secondPointerY);
			
			switch (action) {
			case MotionEvent.ACTION_POINTER_2_DOWN:
            case MotionEvent.ACTION_POINTER_1_DOWN:
            	lastPointerDistance = pointerDistance;
            	lastPointerAngle = pointerAngle;
            	zoomState.setFocus2((firstPointerX + secondPointerX) / 2, (firstPointerY + secondPointerY) / 2);
            	break;
            	
			case MotionEvent.ACTION_POINTER_2_UP: {
            	Log.d("ZoomOnTouchListener", "ACTION_POINTER_2_UP");
    			
            	// The remaining pointer becomes the pan origin, but onActionUp2 clears
            	// actionDownReceived, so its later moves are ignored until a new ACTION_DOWN.
            	lastX = firstPointerX;
            	lastY = firstPointerY;
    			
            	onActionUp2();
    			break;
			}
			
            case MotionEvent.ACTION_POINTER_1_UP: {
            	Log.d("ZoomOnTouchListener", "ACTION_POINTER_1_UP");
            	
            	lastX = secondPointerX;
            	lastY = secondPointerY;
            	
            	onActionUp2();
            	break;	
            }
            
			case MotionEvent.ACTION_MOVE:  {
	            // The relative change in distance is used as a power of 2. With
	            // lastPointerDistance 200 and pointerDistance 220 the exponent is 0.1, so zoom is
	            // multiplied by about 1.072.
	            float zoomScale = (pointerDistance - lastPointerDistance) / lastPointerDistance;
	            zoomState.calculateOnZoom2((float) Math.pow(2f, zoomScale) * zoomState.getZoom());

	            // Computed on every move so that rotation can start once the threshold is crossed,
	            // but applied only while rotating is set.
	            float rotationDelta = computeRotationDelta();
	            if (rotating)
	            	zoomState.setRotationAngle(zoomState.getRotationAngle() + rotationDelta);

	            zoomState.update2();

	            lastPointerDistance = pointerDistance;
	            lastPointerAngle = pointerAngle;
            	
				break;
			} 
			
			} /* switch (action) */
		}

		return true;
	}
	
	/**
	 * angle() returns 0 to 180, so a line turning past horizontal jumps by about 180; the
	 * correction folds that jump back. For example, last 170 and now 5 give -165, corrected to 5 +
	 * 180 - 170 = 15. Rotation starts only while the view is zoomed out below fitZoom and a single
	 * step exceeds 5 degrees, and it continues until onActionUp2.
	 */
	private float computeRotationDelta() {
		if (!rotationEnabled)
			return 0;
		
		float rotationDelta = pointerAngle - lastPointerAngle;
		if (rotationDelta < -90f)
			rotationDelta = pointerAngle + 180f - lastPointerAngle;
		else if (rotationDelta > 90f)
			rotationDelta = pointerAngle - 180f - lastPointerAngle;

		// trigger rotation when zoomed out to certain extent
		if (!rotating && zoomState.isZoomedOut() && Math.abs(rotationDelta) > rotationThreshold) {
			rotating = true;
			Log.i("ZoomOnTouchListener", "trigger rotate");
		}
		
		return rotationDelta;
	}
	
	/**
	 * Ends a gesture: clears the gesture flags, re-arms the pan axis lock and requires a new
	 * ACTION_DOWN. If the accumulated angle snaps to a new quarter turn, ZoomState re-sizes and
	 * observers are notified; otherwise an animation clamps the zoom or brings the content back
	 * into place.
	 */
	protected void onActionUp2() {
			Log.d("ZoomOnTouchListener", "onActionUp()");
			
			longPressed = false;
			touchActive = false;
			multiTouched = false;
			
			zoomState.panUnlocked = true;
			rotating = false;
			actionDownReceived = false;
			
			if (zoomState.updateRotation()) {
				zoomState.update2();
			} else {
				zoomState.launchAnimation2();
			}
	}
	
	/**
	 * pointerDistance is how far above the press point the finger is. Zoom changes only once the
	 * previous distance exceeds 5 px, which also skips the zero that onLongPress stored. For
	 * example, press at y 500, previous y 480 (20) and now y 470 (30) give (30 - 20) / 20 = 0.5,
	 * so zoom is multiplied by about 1.41.
	 */
	protected boolean onTouchWhenLongPressed2(MotionEvent event) {
		Log.d("ZoomOnTouchListener", "onTouchWithoutMultiTouch()");
		
		if (!longPressed) {
			Log.e("ZoomOnTouchListener", "onTouchWhenLongPressed(): isLongPressed == false");
			return true;
		}
		
		float y = event.getY();
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE: {
            pointerDistance = longPressY - y;
            if (Math.abs(lastPointerDistance) > 5f) {
			    float zoomScale = (pointerDistance - lastPointerDistance) / Math.abs(lastPointerDistance);
			    zoomState.calculateOnZoom2((float) Math.pow(2f, zoomScale) * zoomState.getZoom());
			    zoomState.update2();
            }
            lastPointerDistance = pointerDistance;
            break;
		}

		case MotionEvent.ACTION_UP: {
			onActionUp2();
			break;
		}	
		} /* switch (event.getAction()) */
		
		return true;
	}
}
