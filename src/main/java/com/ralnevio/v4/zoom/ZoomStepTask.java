/*
 * Intermediate frame of a combined pan-and-zoom animation, run on ZoomState's timer thread: writes
 * one precomputed pan and zoom and notifies observers without ending the animation.
 */
package com.ralnevio.v4.zoom;

import java.util.TimerTask;

class ZoomStepTask extends TimerTask {
	final ZoomState zoomState;
	private final float panX;
	private final float panY;
	private final float zoom;
	
	ZoomStepTask(ZoomState zoomState, float panX, float panY, float zoom) {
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
	}
}
