/*
 * Package-private animation listener that sets its view to VISIBLE when the animation starts and
 * does nothing on end or repeat.
 */
package com.talrelor.wall.anim;

import android.view.View;
import android.view.animation.Animation;

final class VisibilityOnStartListener implements Animation.AnimationListener{
	private final View view;
	
	VisibilityOnStartListener(View view){
		this.view = view;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The view is made visible only at start, so a view that was hidden beforehand appears
		// exactly as it begins to move.
		view.setVisibility(View.VISIBLE);
	}
}
