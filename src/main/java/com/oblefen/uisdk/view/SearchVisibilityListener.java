/*
 * Shows the SearchView's hideView only while the animation runs, setting it VISIBLE at the start
 * and GONE at the end, so afterwards it takes no layout space.
 */
package com.oblefen.uisdk.view;

import android.view.View;
import android.view.animation.Animation;

class SearchVisibilityListener implements Animation.AnimationListener {

	final SearchView	searchView;

	SearchVisibilityListener(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		searchView.hideView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		searchView.hideView.setVisibility(View.GONE);
	}
}
