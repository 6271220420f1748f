package com.oblefen.uisdk.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Brings hideView back when the hide animation starts, so it can fade in again.
 */
class HideAnimationListener implements Animation.AnimationListener {

	final SearchView	searchView;

	HideAnimationListener(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (searchView.hideView != null) {
			searchView.hideView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
