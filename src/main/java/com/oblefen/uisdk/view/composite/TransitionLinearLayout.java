/*
 * LinearLayout whose TransitionDrawable background follows the pressed state: pressing starts a
 * 100 ms transition and any other state change resets it, while other backgrounds get the normal
 * drawable-state handling.
 */
package com.oblefen.uisdk.view.composite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TransitionLinearLayout extends LinearLayout {
	public TransitionLinearLayout(Context context) {
		super(context);
	}

	public TransitionLinearLayout(Context context, AttributeSet xmlAttributes) {
		super(context, xmlAttributes);
	}

	@SuppressLint("NewApi")
	public TransitionLinearLayout(Context context, AttributeSet xmlAttributes, int defStyle) {
		super(context, xmlAttributes, defStyle);
	}

	@Override
	protected void drawableStateChanged() {
		Drawable bg = getBackground();
		if (bg instanceof TransitionDrawable) {
			TransitionDrawable transitionDrawable = (TransitionDrawable) bg;
			if (isPressed()) {
				transitionDrawable.startTransition(100);
			} else {
				transitionDrawable.resetTransition();
			}
		} else {
			// super runs only for non-transition backgrounds, so a TransitionDrawable background
			// skips the default drawable-state update.
			super.drawableStateChanged();
		}
	}
}
