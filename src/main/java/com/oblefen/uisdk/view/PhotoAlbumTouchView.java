/*
 * Adapts the zoom touch listener to a PhotoAlbumView with rotation turned off: on release all
 * gesture flags are reset, a left fling calls scrollToRight2 and any other fling scrollToLeft2,
 * and a release without a fling runs launchScrollAnimation.
 */
package com.oblefen.uisdk.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.v4.zoom.ZoomOnTouchListener;
import com.ralnevio.v4.zoom.ZoomState;

class PhotoAlbumTouchView extends ZoomOnTouchListener {

	final PhotoAlbumView	albumView;

	public PhotoAlbumTouchView(PhotoAlbumView albumView, ZoomState zoomState, Context context) {
		super(zoomState, context);
		this.albumView = albumView;
		this.rotationEnabled = false;
	}

	@Override
	protected void onActionUp2() {
		longPressed = false;
		touchActive = false;
		multiTouched = false;
		zoomState.panUnlocked = true;
		rotating = false;
		actionDownReceived = false;

		if (flinging) {
			if (flingLeft) {
				albumView.scrollToRight2();
			} else {
				albumView.scrollToLeft2();
			}
			flinging = false;
		} else {
			albumView.launchScrollAnimation();
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Re-read on each event so the album's current zoomState is used by the base class
		// handling.
		this.zoomState = albumView.zoomState;
		return super.onTouch(v, event);
	}

}
