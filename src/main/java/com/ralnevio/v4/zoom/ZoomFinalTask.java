/*
 * Last frame of a combined pan-and-zoom animation: writes the end pan and zoom and notifies
 * observers from the timer thread, then cancels the timer and clears the animating flag through
 * stopAnimation.
 */
package com.ralnevio.v4.zoom;

import java.util.TimerTask;

class ZoomFinalTask extends TimerTask {
	final ZoomState zoomState;
	private final float panX;
	private final float panY;
	private final float zoom;
	
	ZoomFinalTask(ZoomState zoomState, float panX, float panY, float zoom) {
		super();
		this.zoomState = zoomState; 
		this.panX = panX;
		this.panY = panY;
		this.zoom = zoom;
	}

	@Override
	public void run() {
		zoomState.panX = panX;
		zoomState.panY = panY;
		zoomState.zoom = zoom;
		zoomState.notifyFromTimer();
		zoomState.stopAnimation();
	}
}
