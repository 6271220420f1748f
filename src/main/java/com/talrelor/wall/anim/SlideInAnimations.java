/*
 * Slides a view down into place from above the screen with a bouncing finish, and shows the view
 * once the motion begins. startSlideIn builds the translation from the screen height and the
 * status bar height, attaches a VisibilityOnStartListener and starts the animation on the view
 * itself.
 */
package com.talrelor.wall.anim;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;

import com.talrelor.wall.device.ScreenUtils;

/**
 * 从上向下弹跳进入的动画
 */
public final class SlideInAnimations {

	/**
	 * 设置从上向下滑入动画
	 * 
	 * @param context 上下文
	 * @param view view
	 * @return Animation
	 */
	public static Animation startSlideIn(Context context, View view) {
		final TranslateAnimation animation;
		final int width = context.getResources().getDisplayMetrics().widthPixels;
		final int height = context.getResources().getDisplayMetrics().heightPixels;

		/**高度包含状态条高度 */
		final int statsBarHeight = ScreenUtils.getStatusBarHeight(context);
		// Integer division halves the height before it is negated. For example, a 1920-pixel
		// screen with a 75-pixel status bar gives -960 - 75 = -1035, so the view starts 1035
		// pixels above its laid-out position.
		final float startY = -(height / 2) - statsBarHeight;
		final float endY = 0;

		/**
		 * fromX, toX, fromY, toY 起始x，结束x，起始y，结束y
		 */
		animation = new TranslateAnimation(0, 0, startY, endY);

		// Runs for two seconds, with the bounce interpolator making the view rebound several times
		// near the end.
		animation.setDuration(2000);
		animation.setInterpolator(new BounceInterpolator());
		// The listener makes the view visible when the animation starts, so the caller can keep
		// the view hidden until then.
		animation.setAnimationListener(new VisibilityOnStartListener(view));
		view.startAnimation(animation);

		// The animation has already been started here; it is returned only so the caller can keep
		// a handle on it.
		return animation;
	}

}
