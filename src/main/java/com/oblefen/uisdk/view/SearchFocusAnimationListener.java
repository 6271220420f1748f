/*
 * When the animation ends, focuses the SearchView's edit text, asks KeyboardTool to show the
 * keyboard for its activity, and then reports onShown if a listener is set; start and repeat
 * events do nothing.
 */
package com.oblefen.uisdk.view;

import android.view.animation.Animation;

import com.ralnevio.v4.tools.KeyboardTool;

class SearchFocusAnimationListener implements Animation.AnimationListener {

	final SearchView	searchView;

	SearchFocusAnimationListener(SearchView searchView) {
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
		searchView.editText.requestFocus();
		KeyboardTool.showKeyboardOnFocus(searchView.activity, true);
		if (null != searchView.searchListener) {
			searchView.searchListener.onShown();
		}
	}
}
