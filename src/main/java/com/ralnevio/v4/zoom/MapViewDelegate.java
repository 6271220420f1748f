package com.ralnevio.v4.zoom;

import java.util.TimerTask;

/**
 * The final frame of a zoom-only animation. It zooms about the focus to the end value, notifies
 * observers, then ends the animation.
 */
class MapViewDelegate extends TimerTask {
	final ZoomState zoomState;
	private final float zoom;

	MapViewDelegate(ZoomState zoomState, float zoom) {
		super();
		this.zoomState = zoomState;
		this.zoom = zoom;
	}

	@Override
	public void run() {
		zoomState.calculateOnZoom2(zoom);
		zoomState.notifyFromTimer();
		zoomState.stopAnimation();
	}
}
