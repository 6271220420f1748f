/*
 * Tween listener that, on every frame, applies the current animated value as a view dimension
 * through AttributeTool with flags false, true.
 */
package com.oblefen.uisdk.view;

import android.view.View;

import com.ralnevio.v4.animation.TweenAnimation;
import com.ralnevio.v4.animation.TweenListener;
import com.ralnevio.v4.tools.AttributeTool;

class SearchSlideInListener implements TweenListener {
	final SearchView	searchView;

	SearchSlideInListener(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onUpdate(float beginValue, float endValue, float currentValue, View view, TweenAnimation animation) {
		// The cast truncates toward zero, so 12.9 becomes 12 px.
		AttributeTool.setViewDimension(view, (int) currentValue, false, true);
	}

}
