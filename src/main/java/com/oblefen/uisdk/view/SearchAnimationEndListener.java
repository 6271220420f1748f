/*
 * Tells the SearchView's listener onDismissed when the animation ends; start and repeat are
 * ignored, and nothing happens while searchListener is null.
 */
package com.oblefen.uisdk.view;

import android.view.animation.Animation;

class SearchAnimationEndListener implements Animation.AnimationListener {

	final SearchView	searchView;

	SearchAnimationEndListener(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (null != searchView.searchListener) {
			searchView.searchListener.onDismissed();
		}
	}
}
