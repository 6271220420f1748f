/*
 * Serves as the base for a list header that grows and shrinks to reveal its content. The subclass
 * supplies the content view, which is measured once when set and pinned to the bottom of this
 * frame at its natural height. That height becomes getFullyVisibleHeight, the threshold the list
 * uses to decide on refreshing. Callers then change the visible part through setHeight and report
 * progress through setState with one of the three state constants.
 */
package com.oblefen.uisdk.view.listview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class PullHeaderBase extends FrameLayout {
	public static final int PULL_TO_REFRESH = 1;
	public static final int REFRESHING = 3;
	public static final int LOADED = 2;

	public PullHeaderBase(Context context) {
		super(context);
		init();
	}

	private int fullyVisibleHeight = 0;

	private void init() {
		setMeasureAllChildren(false);
		// Called from the constructor, so getContentView runs before any subclass fields are
		// assigned.
		this.setContentView(this.getContentView());
	}

	public abstract View getContentView();

	public abstract void setState(int state);

	public final int getFullyVisibleHeight() {
		return fullyVisibleHeight;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public final void setContentView(View view) {
		if (view != null) {
			this.removeAllViews();
			// Unspecified specs let the view report its natural size, which is then fixed as the
			// child's height.
			view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			this.fullyVisibleHeight = view.getMeasuredHeight();
			// Bottom gravity keeps the content's lower edge in view as the frame shrinks.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, this.fullyVisibleHeight,
					Gravity.BOTTOM);
			addView(view, layoutParams);
		}
	}

	public final void setHeight(int height) {
		final View contentView = this.getChildAt(0);
		// hide contentView if height is not greater than 0
		if (height <= 0) {
			// At zero or below, the content is hidden so nothing of it draws while collapsed.
			if (contentView != null) contentView.setVisibility(View.GONE);
		} else {// show
			if (contentView != null) contentView.setVisibility(View.VISIBLE);
		}

		// getLayoutParams is null until the header has been added to a parent and laid out, so
		// this must run after that.
		ViewGroup.LayoutParams params = this.getLayoutParams();
		params.height = height;
		this.setLayoutParams(params);
	}
}
