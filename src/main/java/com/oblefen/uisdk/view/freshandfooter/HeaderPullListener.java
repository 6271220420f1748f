/*
 * Drives the pull header from a timed animation: each update sets the inner header view's top
 * padding to the current animated value. That value is cast to int, so 12.8 becomes 12 pixels.
 */
package com.oblefen.uisdk.view.freshandfooter;

import android.view.View;

import com.ralnevio.v4.animation.TimedAnimation;
import com.ralnevio.v4.animation.TimedListener;

class HeaderPullListener implements TimedListener {
	final PullFreshHeadView headView;

	HeaderPullListener(PullFreshHeadView headView) {
		this.headView = headView;
	}

	@Override
	public void onUpdate(float start, float end, float current, View view, TimedAnimation animation) {
		this.headView.headView.setPadding(0, (int) current, 0, 0);
	}
}
