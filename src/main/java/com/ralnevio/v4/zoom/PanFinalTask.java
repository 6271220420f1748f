/*
 * Last frame of a pan animation: writes the end pan and notifies observers from the timer thread,
 * then stops the animation so ZoomState accepts touches and animations again.
 */
package com.ralnevio.v4.zoom;

import java.util.TimerTask;

class PanFinalTask extends TimerTask {
	final ZoomState zoomState;
	private final float panX;
	private final float panY;
	
	PanFinalTask(ZoomState zoomState, float panX, float panY) {
		super();
		this.zoomState = zoomState;
		this.panX = panX;
		this.panY = panY;
	}
	
	@Override
	public void run() {
		zoomState.panX = panX;
		zoomState.panY = panY;
		zoomState.notifyFromTimer();
		zoomState.stopAnimation();
	}
}
