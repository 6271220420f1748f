/*
 * Clears the pull header's tips text when an animation ends, but only while that header has tips
 * enabled; start and repeat events do nothing.
 */
package com.oblefen.uisdk.view.freshandfooter;

import android.view.animation.Animation;

class HeaderAnimationListener implements Animation.AnimationListener {
	final PullFreshHeadView headView;

	HeaderAnimationListener(PullFreshHeadView headView) {
		this.headView = headView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (this.headView.showTips) {
			this.headView.tipsText.setText("");
		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
