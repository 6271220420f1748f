package com.ralnevio.v4.zoom;

import java.util.TimerTask;

/**
 * An intermediate frame of a zoom-only animation. It zooms about the focus from the timer thread
 * and notifies observers, leaving animating set.
 */
class MapViewDelegateHelper extends TimerTask {
	final ZoomState zoomState;
	private final float zoom;

	MapViewDelegateHelper(ZoomState zoomState, float zoom) {
		super();
		this.zoomState = zoomState;
		this.zoom = zoom;
	}

	@Override
	public void run() {
		zoomState.calculateOnZoom2(zoom);
		zoomState.notifyFromTimer();
	}
}
