/*
 * Intermediate pan frame run on ZoomState's timer thread: writes one precomputed pan position and
 * notifies observers, leaving the animating flag set.
 */
package com.ralnevio.v4.zoom;

import java.util.TimerTask;

class PanStepTask extends TimerTask {
	final ZoomState zoomState;
	private final float panX;
	private final float panY;
	
	PanStepTask(ZoomState zoomState, float panX, float panY) {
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
	}
}
