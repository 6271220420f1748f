/*
 * Holds the pan, zoom and quarter-turn rotation of content shown in a view, and notifies Observers
 * when they change. initialize stores the sizes and derives fit, fill, min and max zoom; until it
 * runs, isInitialized is false and onTouch ignores input. Pixel deltas are mapped into the rotated
 * frame by rotateDeltaX/Y, then divided by viewWidth*zoom or viewHeight*zoom to change the pan,
 * which starts at 0.5. Animations schedule frameCount tasks on a daemon Timer. While animating is
 * set, update2 stays silent, and the tasks notify through notifyFromTimer until the final task
 * calls stopAnimation.
 */
package com.ralnevio.v4.zoom;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;

public class ZoomState extends Observable {
	// init parameters
	private int viewWidth;
	private int viewHeight;
	private int imageWidth;
	private int imageHeight;
	
	// others parameters
	private int bmpWidth;
	private int bmpHeight;
	private int centerX;
	private int centerY;
	
	// calculated parameters
	private float minZoom;
	private float maxZoom;
	private float zoomStep;
	
	// dynamic parameters
	float fitZoom;
	public float fillZoom;
	float zoom, panX, panY;
	float focusX;
	float focusY;
	
	// constant parameters
	final private String logTag = "ZoomState";
	final public float defaultPanX = 0.5f;
	final public float defaultPanY = 0.5f;
	final public float unitZoom = 1.0f;
	private int zoomSteps = 5;
	
	// rotation parameters
	private float rotationAngle = 0.0f;
	private float rotateState = 0.0f;
	private float lastRotateState = rotateState;
	
	// fit mode, can be fit_width or fit_height
	public int fitMode;
	
	private Rect visibleRect = new Rect();
	private Rect scratchRect = new Rect();
	
	// float comparison epsilon
	private final float epsilon = 0.001f;
	public final int fitWidthMode = 0;
	public final int fitHeightMode = 1;
	
	public void setPanX(float panX) {
		this.panX = panX;
	}
	
	public void setPanY(float panY) {
		this.panY = panY;
	}
	
	private void setSizes(int viewWidth, int viewHeight, 
			int imageWidth, int imageHeight) {
		this.viewWidth = viewWidth; 
		this.viewHeight = viewHeight;
		
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight; 
		
		Log.d(logTag,
				"ZoomState(): " + viewWidth + " " + viewHeight + " " + imageWidth + " " + imageHeight);
		
	    // Compares aspect ratios. A 1000x500 view with an 800x800 image gives 2/1 >= 1, so fitZoom
	    // = 800/1000 = 0.8, fillZoom = 800/500 = 1.6 and fit-width mode. Then minZoom is 0.8,
	    // maxZoom is 2 and zoomStep is (2 - 0.8)/5 = 0.24.
	    if ((float) viewWidth / viewHeight / ((float) imageWidth / imageHeight) >= 1.0f) {
	    	fitZoom = 1.0f * imageWidth  / viewWidth;
	    	fillZoom = 1.0f * imageHeight / viewHeight;
	    	fitMode = fitWidthMode;
	    } else {
	    	fitZoom = 1.0f * imageHeight / viewHeight;
	    	fillZoom = 1.0f * imageWidth / viewWidth;
	    	fitMode = fitHeightMode;
	    }
	    
	    zoom = fitZoom;
		minZoom = Math.min(fitZoom, 1.0f);
		maxZoom = Math.max(fillZoom, 2.0f);
		panX = defaultPanX;
		panY = defaultPanY;
		
		zoomStep = (maxZoom - minZoom) / zoomSteps;
	}
	
	public void setZoomClamped(float zoom) {
		if (zoom > maxZoom)
			this.zoom = maxZoom;
		else if (zoom < minZoom)
			this.zoom = minZoom;
		else
			this.zoom = zoom;
	}
	
	public ZoomState() {
		initialized = false;
	}
	
	/**
	 * Maps a view-space delta into the rotated content frame, one case per quarter turn; for state
	 * 1, this method and rotateDeltaY together turn (dx, dy) into (dy, -dx). Unknown states return
	 * the delta unmapped.
	 */
	private float rotateDeltaX(float deltaX, float deltaY) {
		if (rotateState == 0)
			return deltaX;
		else if (rotateState == 1.0f)
			return deltaY;
		else if (rotateState == 2.0f)
			return -deltaX;
		else if (rotateState == 3.0f)
			return -deltaY;
		else 
			Log.e(logTag, "mapDX(): unknown rotate state");
		
		return deltaX;
	}
	
	private boolean nearlyEqual(float a, float b) {
		return Math.abs(a - b) < epsilon;
	}
	
	/**
	 * Differences within 0.001 count as equal, so less(0.8, 0.8005) is false.
	 */
	private boolean less(float a, float b) {
		return b - a > epsilon;
	}
	
	private boolean greater(float a, float b) {
		return a - b > epsilon;
	}
	
	// from a delta in visual space, get the y value we want in rotated space
	private float rotateDeltaY(float deltaX, float deltaY) {
		if (rotateState == 0)
			return deltaY;
		else if (rotateState == 1.0f)
			return -deltaX;
		else if (rotateState == 2.0f)
			return -deltaY;
		else if (rotateState == 3.0f)
			return deltaX;
		else 
			Log.e(logTag, "mapDX(): unknown rotate state");
		
		return deltaY;
	}
	
	/**
	 * States 1 and 3 swap the bitmap's width and height before the zoom limits are derived again.
	 * setSizes resets zoom and pan, so they are saved first, and the old zoom is clamped into the
	 * new range.
	 */
	private void onRotate() {
		Log.d(logTag, "initOnRotate()");
		
		int imageWidth, imageHeight;
		if (rotateState == 1f || rotateState == 3f) {
			imageWidth = bmpHeight;
			imageHeight = bmpWidth;
		} else {
			imageWidth = bmpWidth;
			imageHeight = bmpHeight;
		}

		float savedZoom = zoom, savedPanX = panX, savedPanY = panY;
		setSizes(viewWidth, viewHeight, imageWidth, imageHeight);
		setZoomClamped(savedZoom);
		setPanX(savedPanX);
		setPanY(savedPanY);
	}
	
	final int tapTimeout = 30;
	final int animationDuration = 300;
	final int frameDelay = 33; 
	/**
	 * Integer division: 300 / 33 = 9 frames, scheduled at 33, 66, ... 297 ms.
	 */
	final int frameCount = animationDuration / frameDelay; 
	
	private boolean animating = false;
	
	// drag distance needed to leave the locked axis when the image fills the view
	private final int edgeThreshold = 40;
	/**
	 * Cleared by pan once a cross-axis move of at least 40 px breaks the lock; onActionUp2 sets it
	 * back for the next gesture.
	 */
	public boolean panUnlocked = true;
	
	boolean initialized = false;
	/**
	 * Created lazily as a daemon Timer and discarded by stopAnimation, because a cancelled Timer
	 * cannot schedule again.
	 */
	Timer animationTimer = null;
	
	/**
	 * With fitZoom 0.8 and fillZoom 1.6: zoom 0.5 animates to 0.8, zoom 0.8 animates to 1.6 (it is
	 * not less than 0.8 within epsilon), and zoom 1.6 or more animates back to 0.8.
	 */
	public void toggleZoom() {
		if (less(zoom, fitZoom)) {
			playZoomAnimation2(zoom, fitZoom);
		} else if (less(zoom, fillZoom)) {
			playZoomAnimation2(zoom, fillZoom);
		} else {
			playZoomAnimation2(zoom, fitZoom);
		}
	}

	public float getZoom() {
		return zoom;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}
		
	/**
	 * Builds the scaled content rectangle offset from the center by the pan and rotates it 90
	 * degrees per rotate state about the center. The focus is kept only if the point lies inside
	 * that rectangle; otherwise zoom centers on centerX/centerY.
	 */
	public void setFocus2(float focusX, float focusY) {
		float dx; 
		float dy;
		dx = centerX - panX * viewWidth * zoom;
		dy = centerY - panY * viewHeight * zoom;
		float left = dx;
		float right = dx + viewWidth * zoom;
		float top = dy;
		float bottom = dy + viewHeight * zoom;
		
		Matrix oldMatrix = new Matrix();
		RectF rect = new RectF(left, top, right, bottom);
		oldMatrix.setRotate(90.0f * rotateState, centerX, centerY);
		oldMatrix.mapRect(rect);
		
		if (rect.contains(focusX, focusY)) {
			this.focusX = focusX;
			this.focusY = focusY;
			Log.d(logTag, "setFocus(): "+ focusX + " " + focusY);
		} else {
			this.focusX = centerX;
			this.focusY = centerY;
			Log.d(logTag, "setFocus(): center");
		}
	}
	
	
	/**
	 * init state with all needed info
	 */
	public void initialize(
			int viewWidth, int viewHeight, 
			int bmpWidth, int bmpHeight,
			int centerX, int centerY) { 
		this.centerX = centerX;
		this.centerY = centerY;
	    this.bmpWidth = bmpWidth;
	    this.bmpHeight = bmpHeight;
	    setSizes(viewWidth, viewHeight, bmpWidth, bmpHeight);
	    initialized = true;
	}
	
	public boolean isInitialized() {
		return initialized;
	}
	
	/**
	 * pans by a delta given in view space; while the zoom equals the fill zoom,
	 * small moves across the locked axis are suppressed
	 */
	public void pan(float deltaX, float deltaY) {
		// Both deltas are rotated from their original values before reassignment, because
		// rotateDeltaY needs the unrotated deltaX.
		float rotatedDeltaX = rotateDeltaX(deltaX, deltaY);
		deltaY = rotateDeltaY(deltaX, deltaY);
		deltaX = rotatedDeltaX;
		
		// At fill zoom one axis is locked: moves under 40 px across it are dropped, and a larger
		// move unlocks that axis until the gesture ends.
		if (panUnlocked && nearlyEqual(zoom, fillZoom)) {
			if (fitMode == fitWidthMode) {
				if (Math.abs(deltaY) < edgeThreshold)
				    deltaY = 0;
				else 
					panUnlocked = false;
			} else {
				if (Math.abs(deltaX) < edgeThreshold)
					deltaX = 0;
				else {
				    panUnlocked = false;
				}
			}
		}
		
	    setPanX(viewToPanX(deltaX));
	    setPanY(viewToPanY(deltaY));
	}
	
	/**
	 * A pixel delta is divided by the scaled width: dx 100 with viewWidth 1000 and zoom 0.8 lowers
	 * panX by 0.125.
	 */
	public float viewToPanX(float viewX) {
		return panX - viewX / (viewWidth * zoom);
	}
	
	public float viewToPanY(float viewY) {
		return panY - viewY / (viewHeight * zoom);
	}	
	
	/**
	 * concrete zoom operation on logical values
	 */
	public void calculateOnZoom2(float newZoom) {
		// Shifts the focus to the center, sets the unclamped zoom, then shifts back by the
		// opposite delta at the new zoom. The net pan change is fa_rX * (1/newZoom - 1/oldZoom) /
		// viewWidth.
		Log.d(logTag, "calculateOnZoom()");
		// set focus A in view space
		float fa_X = centerX - focusX;
		float fa_Y = centerY - focusY;
		
		// set focus A in rotated space
		float fa_rX = rotateDeltaX(fa_X, fa_Y);
		float fa_rY = rotateDeltaY(fa_X, fa_Y);
		
		// pan image when focus A looks centered in rotated space
		setPanX(viewToPanX(fa_rX));
		setPanY(viewToPanY(fa_rY));
		
		// the zoom is not clamped here
		setZoom(newZoom);
		
		fa_rX = rotateDeltaX(-fa_X, -fa_Y);
		fa_rY = rotateDeltaY(-fa_X, -fa_Y);

		setPanX(viewToPanX(fa_rX));
		setPanY(viewToPanY(fa_rY));
	}
	
	/**
	 * Ignored while another animation runs, or when start and end are within 0.001. Otherwise
	 * startZoom is applied first, then frameCount tasks step the zoom linearly; the last task is
	 * built with endZoom itself rather than the accumulated sum.
	 */
	public void playZoomAnimation2(float startZoom, float endZoom) {
		Log.d(logTag, "playZoomAnimation()");
		if (animating) {
			Log.d(logTag, "playZoomAnimation(): last animation still going on, return");
			return;
		}
		
		if (nearlyEqual(startZoom, endZoom)) {
			Log.d(logTag, "playZoomAnimation(): no need to start animation, return");
			return;
		}
				
		animating = true;
		calculateOnZoom2(startZoom);
		if (animationTimer == null)
			animationTimer = new Timer(true);
		
		float zoomStep = (endZoom - startZoom) / frameCount;
		float currentZoom = zoom;
		long nextStartTime = 0;
		for (int i = 0; i < frameCount; i++) {
			currentZoom += zoomStep;
			TimerTask zoomTask = i == frameCount - 1 ? new MapViewDelegate(this, endZoom) : new MapViewDelegateHelper(this, currentZoom);
			nextStartTime += frameDelay;
			animationTimer.schedule(zoomTask, nextStartTime);
		}
	}	
	
	/**
	 * Skips the animating check in update2; the argument tells observers the call comes from the
	 * timer thread.
	 */
	public void notifyFromTimer() {
		setChanged();
		notifyObservers("none_ui_thread");
	}
	
	/**
	 * Called by final tasks on the timer thread. Cancelling from inside a running task lets that
	 * task finish and drops any tasks still scheduled.
	 */
	final void stopAnimation() {
		if (animationTimer != null) {
			animationTimer.cancel();
			animationTimer = null;
		}
		animating = false;
	}
	
    /**
     * Linear steps: moving from 0.5 to 0.3 over 9 frames changes the pan by about 0.022 per frame.
     * PanFinalTask writes the last accumulated position and ends the animation.
     */
    public void playPanAnimation2(
    		float startPanX, float startPanY,
    		float endPanX, float endPanY) {
    	Log.d(logTag, "playPanAnimation(): from " + startPanX + " " + startPanY 
    			+ " to " + endPanX + " " + endPanY);
		if (animating) {
			Log.d(logTag, "playPanAnimation(): last animation still going on, return");
			return;
		}
		
		if (nearlyEqual(startPanX, endPanX) && nearlyEqual(startPanY, endPanY)) {
			Log.d(logTag, "playPanAnimation(): no need to start animation, return immediately");
			return;
		}
		
		animating = true;
		if (animationTimer == null)
			animationTimer = new Timer(true);
		
		float stepX = (endPanX - startPanX) / frameCount;
		float stepY = (endPanY - startPanY) / frameCount;
		float nextX = startPanX;
		float nextY = startPanY;
		long nextStartTime = 0;
		for (int i = 0; i < frameCount; i++) {
			nextX += stepX;
			nextY += stepY;
			TimerTask panTask;
			if (i == frameCount - 1)
				panTask = new PanFinalTask(this, nextX, nextY);
			else
				panTask = new PanStepTask(this, nextX, nextY);
			nextStartTime += frameDelay;
			animationTimer.schedule(panTask, nextStartTime);
		}
    }
    
	/**
	 * animates pan and zoom together in frameCount steps
	 */
    public void playAnimation2(float startPanX, float startPanY, float startZoom, 
    		float endPanX, float endPanY, float endZoom) {
		if (animating) {
			Log.d(logTag, "playAnimation(): last animation still going on, return");
			return;
		}
		
		if (nearlyEqual(startPanX, endPanX) && nearlyEqual(startPanY, endPanY) && nearlyEqual(startZoom, endZoom)) {
			Log.d(logTag, "playAnimation(): no need to start animation, return immediately");
			return;
		}
		
    	Log.d(logTag, "playAnimation(): from " + startPanX + " " + startPanY 
    			+ " " + startZoom + " to " + endPanX + " " + endPanY + " " + endZoom);
		animating = true;
		if (animationTimer == null)
			animationTimer = new Timer(true);
		
		float stepX = (endPanX - startPanX) / frameCount;
		float stepY = (endPanY - startPanY) / frameCount;
		float stepZoom = (endZoom - startZoom) / frameCount;
		
		float nextX = startPanX;
		float nextY = startPanY;
		float nextZoom = startZoom;
		long nextStartTime = 0;
		for (int i = 0; i < frameCount; i++) {
			nextX += stepX;
			nextY += stepY;
			nextZoom += stepZoom;
			TimerTask ztask;
			if (i == frameCount - 1)
				ztask = new ZoomFinalTask(this, nextX, nextY, nextZoom);
			else
				ztask = new ZoomStepTask(this, nextX, nextY, nextZoom);
			nextStartTime += frameDelay;
			animationTimer.schedule(ztask, nextStartTime);
		}		
    }
    
    public boolean isAnimating() {
		return animating;
	}

	/**
	 * Restores the default pan, fitZoom and a centered focus without notifying observers.
	 */
	public void reset() {
    	panX = 0.5f;
    	panY = 0.5f;
    	zoom = fitZoom;
    	
    	focusX = centerX;
    	focusY = centerY;
	}
	
	public int getImageWidth() {
		return imageWidth;
	}
	
	public int getScaledWidth() {
		return (int) (viewWidth * zoom);
	}
	
	public int getScaledHeight() {
		return (int) (viewHeight * zoom);
	}

	/**
	 * When viewWidth * zoom exceeds imageWidth (for example, 1000 * 1.6 = 1600 > 800), this gives
	 * 1 - 800 / 3.2 / 1000 = 0.75 and getMinPanX gives 0.25. Otherwise both are 0.5.
	 */
	public float getMaxPanX() {
		return viewWidth * zoom > imageWidth ? 1 - imageWidth * 1.0f / (2 * zoom) / viewWidth : 0.5f;
	}
	
	public float getMinPanX() {
		return viewWidth * zoom > imageWidth ? imageWidth * 1.0f / (2 * zoom) / viewWidth : 0.5f;
	}
	
	public float getPanX() {
		return rotateState == 0 ? panX : panX;
	}
	
	public float getPanY() {
		return panY;
	}
	
	/**
	 * Reuses one Rect, so each call overwrites the one returned before. For example, panX 0.5,
	 * viewWidth 1000, imageWidth 800 and zoom 0.8 give left 500 - 500 = 0 and right 1000.
	 */
	public Rect getVisibleRect() {
		visibleRect.left = (int)(panX * viewWidth - imageWidth / (zoom * 2));
		visibleRect.right = (int)(visibleRect.left + imageWidth / zoom);
		visibleRect.top = (int)(panY * viewHeight - imageHeight / (zoom * 2));
		visibleRect.bottom = (int)(visibleRect.top + imageHeight / zoom);
		return visibleRect;
	}
	
	public int getViewWidth() {
		return viewWidth;
	}
	
	public int getViewHeight() {
		return viewHeight;
	}	
	
	public float getRotationAngle() {
		return rotationAngle;
	}
	
	public void setRotationAngle(float rotationAngle) {
		this.rotationAngle = rotationAngle;
	}
	
	public float clampZoom() {
		return greater(zoom, maxZoom) ? maxZoom : less(zoom, minZoom) ? minZoom : zoom;
	}
	
	// is user see a smaller image?
	public boolean isZoomedOut() {
		// Strict comparison without epsilon; ZoomOnTouchListener starts rotation only while this
		// holds.
		return zoom < fitZoom;
	}
	
	/**
	 * snaps the rotation angle to a quarter turn; returns true if the rotate state changed
	 */
	public boolean updateRotation() {
		// The angle is normalised into [0, 360) and then rounded to the nearest quarter turn. For
		// example, -30 becomes 330 and snaps to 0, and 100 snaps to 90 with state 1.
		rotationAngle %= 360.0f;
		if (rotationAngle < 0)
			rotationAngle += 360;
		
		if (rotationAngle < 45f) {
			rotationAngle = 0f;
			rotateState = 0;
		} else if (rotationAngle < 135f) {
			rotationAngle = 90f;
			rotateState = 1f;
		} else if (rotationAngle < 225f) {
			rotationAngle = 180f;
			rotateState = 2f;
		} else if (rotationAngle < 315f) {
			rotationAngle = 270f;
			rotateState = 3f;
		} else {
			rotationAngle = 0f;
			rotateState = 0;
		}

		if (lastRotateState != rotateState) {
			lastRotateState = rotateState;
			onRotate();
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Observers are not notified while animating; the timer frames notify through notifyFromTimer
	 * instead.
	 */
	public void update2() {
		if (animating) {
			Log.d(logTag, "update(): still in animation, return");
			return;
		}
		
		setChanged();
		notifyObservers();
	}
	
	/**
	 * An out-of-range zoom takes priority: only a zoom animation to the clamped value starts, and
	 * the pan is left alone. Otherwise each axis is centered when its scaled size is at most the
	 * image size, or shifted back by the visible rect's overhang.
	 */
	public void launchAnimation2() {
		if (animating) {
			Log.e(logTag, "launchAnimation(): last animation still going on[THIS SHOULD NOT HAPPEN]");
			return;
		}

		float endPanX = panX;	
		float endPanY = panY;
		float startZoom = zoom;
		float endZoom = clampZoom();
		
		boolean needAnimation = false;
		if (!nearlyEqual(endZoom, zoom)) {
			Log.d(logTag, "launchAnimation(): will start zoom animation");
			playZoomAnimation2(zoom, endZoom);
			return;
		}
		
		// help reposition image if part of it goes out of screen,
		// or pan image to center
		visibleRect = getVisibleRect();
		if (getScaledWidth() <= imageWidth) {
			endPanX = 0.5f;	
			needAnimation = true;
		} else if (visibleRect.left < 0) {
			// For example, left -50 at zoom 0.8 gives viewToPanX(-40), which raises panX by 40 /
			// (1000 * 0.8) = 0.05.
			endPanX = viewToPanX(visibleRect.left * zoom);
			needAnimation = true;
		} else if (visibleRect.right > viewWidth) {
			endPanX = viewToPanX((visibleRect.right - viewWidth) * zoom);
			needAnimation = true;
		}
		
		if (getScaledHeight() <= imageHeight) {
			endPanY = 0.5f;
			needAnimation = true;
		} else if (visibleRect.top < 0) {
			endPanY = viewToPanY(visibleRect.top * zoom);
			needAnimation = true;
		} else if (visibleRect.bottom > viewHeight) {
			endPanY = viewToPanY((visibleRect.bottom - viewHeight) * zoom);
			needAnimation = true;
		}

		if (needAnimation) {
			Log.d(logTag, "launchAnimation(): will start pan animation");
			// playPanAnimation2 still returns without animating when the end pan equals the
			// current pan within 0.001.
			playPanAnimation2(panX, panY, endPanX, endPanY);
		} else {
			Log.d(logTag, "launchAnimation(): no need to start animation");
		}
	}
}
