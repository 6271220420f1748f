/*
 * Swings the loading view like a pendulum, one sine cycle per run. Each frame rotates it about its
 * center by up to 45 degrees and shifts it sideways by up to half its width, both driven by the
 * same value. Once the view's stopped flag is set, the animation clears itself when the shift
 * comes within two pixels of center.
 */
package com.oblefen.uisdk.view;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * 自定义Loading动画
 */
class LoadingAnimation extends Animation {

	final float amplitude;

	final float maxAngle;

	final float pivotX;

	final float pivotY;

	private double frequency;

	final LoadingView loadingView;

	public LoadingAnimation(LoadingView loadingView) {
		super();
		this.loadingView = loadingView;
		this.amplitude = loadingView.viewWidth / 2; // = radius
		this.maxAngle = 45.0f; // 最大旋转角(度)
		this.pivotX = loadingView.viewWidth / 2;
		this.pivotY = loadingView.viewHeight / 2;
		this.frequency = 2 * Math.PI;

		this.setInterpolator(new LinearInterpolator());
	}

	private float sineOf(float interpolatedTime) {
		return (float) -Math.sin(frequency * interpolatedTime);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		Matrix matrix = t.getMatrix();
		float sine = sineOf(interpolatedTime);
		// At interpolatedTime 0.25 the sine is -1, so the rotation is -45 degrees and the shift is
		// minus amplitude.
		float degree = maxAngle * sine;
		float trans = amplitude * sine;

		// 完成tran动画后停止
		if (loadingView.stopped && trans < 2.0f && trans > -2.0f) {
			loadingView.clearAnimation();
			loadingView.paused = false;
		}

		matrix.setRotate(degree, pivotX, pivotY);
		matrix.postTranslate(trans, 0);
	}

}
