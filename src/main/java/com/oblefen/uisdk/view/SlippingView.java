/*
 * Row that opens or closes to reveal side panels. open() tweens leftView to leftWidth and
 * rightView to 0, and close() does the reverse, with a GONE right panel left as it is and either
 * panel skipped when unset. Among the SlippingView children of one parent, open() first closes the
 * first one found open, so opening one row closes the other. Each change records slipTime,
 * invalidates and tells the slipping listener the new state before any animation starts. Touches
 * go to a GestureDetector with SlippingGestureListener, and clicks are stored in clickListener
 * rather than passed to the framework.
 */
package com.oblefen.uisdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.ralnevio.v4.animation.TweenAnimation;
import com.ralnevio.v4.function.BiPredicate;

public class SlippingView extends LinearLayout {
	BiPredicate<View, Boolean> slippingListener = null;

	boolean pendingSlip = false;

	private int animationDuration = 500;

	public boolean slipped = false;

	/**
	 * Wall-clock milliseconds of the last open() or close() that changed the state.
	 */
	public long slipTime = 0;

	private boolean interactive = false;

	private View leftView = null;

	/**
	 * Width the left panel tweens to on open.
	 */
	private int leftWidth = 200;

	private View rightView = null;

	/**
	 * Width the right panel tweens to on close.
	 */
	private int rightWidth = 200;

	private GestureDetector gestureDetector;

	OnClickListener clickListener = null;

	public SlippingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGesture(context);
	}

	/**
	 * Closes and returns the first child of the parent that is open, or returns null when none is.
	 */
	public static SlippingView closeOpenedSibling(ViewGroup parent) {
		SlippingView slippedView = findSlippedView(parent);
		if (slippedView != null) {
			slippedView.close();
		}
		return slippedView;
	}

	private void initGesture(Context context) {
		if (isInEditMode()) {
			return;
		}
		// In the layout editor no detector is created.
		gestureDetector = new GestureDetector(this.getContext(), new SlippingGestureListener(this));
	}

	private static SlippingView findSlippedView(ViewGroup parent) {
		// Children are scanned in order, and the first SlippingView with slipped set is the one
		// returned.
		for (int i = 0, total = parent.getChildCount(); i < total; i++) {
			View v = parent.getChildAt(i);
			if (v != null && v instanceof SlippingView) {
				SlippingView sView = (SlippingView) v;
				if (sView.isSlipped()) {
					return sView;
				}
			}
		}
		return null;
	}

	public boolean isSlipped() {
		return slipped;
	}

	/**
	 * 打开
	 */
	public void open() {
		if (this.slipped) {
			return;
		}
		// 关闭其他已打开的SlippingView
		closeOtherSlipping();
		// 开始打开
		this.slipped = true;
		this.slipTime = System.currentTimeMillis();
		this.invalidate();
		if (this.slippingListener != null) {
			// The listener's boolean result is ignored.
			this.slippingListener.test(this, true);
		}

		if (leftView != null) {
			leftView.clearAnimation();
			TweenAnimation animation = new TweenAnimation(leftView, leftView.getWidth(), leftWidth);
			animation.setListener(new SlippingLeftPanelListener(this));
			animation.setDuration(animationDuration);
			animation.setFillAfter(true);
			animation.begin();
		}
		if (rightView != null) {
			rightView.clearAnimation();
			// A GONE right panel keeps its width.
			if (rightView.getVisibility() != GONE) {
				TweenAnimation animation = new TweenAnimation(rightView, rightView.getWidth(), 0);
				animation.setListener(new SlippingRightPanelListener(this));
				animation.setDuration(animationDuration);
				animation.setFillAfter(true);
				animation.begin();
			}
		}
	}

	public void close() {
		if (!this.slipped) {
			return;
		}
		this.slipped = false;
		this.slipTime = System.currentTimeMillis();
		this.invalidate();
		if (this.slippingListener != null) {
			this.slippingListener.test(this, false);
		}

		if (leftView != null) {
			leftView.clearAnimation();
			TweenAnimation animation = new TweenAnimation(leftView, leftView.getWidth(), 0);
			animation.setListener(new SlippingLeftPanelListener(this));
			animation.setDuration(animationDuration);
			animation.setFillAfter(true);
			animation.begin();
		}
		if (rightView != null) {
			rightView.clearAnimation();
			if (rightView.getVisibility() != GONE) {
				TweenAnimation animation = new TweenAnimation(rightView, rightView.getWidth(), rightWidth);
				animation.setListener(new SlippingRightPanelListener(this));
				animation.setDuration(animationDuration);
				animation.setFillAfter(true);
				animation.begin();
			}
		}
	}

	/**
	 * 关闭同级的其它SlippingView
	 */
	public SlippingView closeOtherSlipping() {
		ViewParent parent = this.getParent();
		if (parent != null && parent instanceof ViewGroup) {
			ViewGroup plv = (ViewGroup) parent;
			// closeOpenedSibling has already closed the found view, so the close() below returns
			// at its own !slipped check. The view is returned only when it is not this one.
			SlippingView slippedView = closeOpenedSibling(plv);
			if (slippedView != null && slippedView != this) {
				slippedView.close();
				return slippedView;
			}
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean eventConsumed = gestureDetector.onTouchEvent(event);
		// super is the left operand and the detector runs first into a local, so both handlers
		// always see the event. The result is true if either one consumed it.
		return super.onTouchEvent(event) || eventConsumed;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// super is not called, so the framework never invokes this listener itself.
		// setClickable(true) keeps touch sequences delivered to this view.
		this.clickListener = l;
		this.setClickable(true);
	}

	/**
	 * @param l
	 *            打开或关闭时回调，参数为本视图及是否已打开
	 */
	public void setOnSlippingListener(BiPredicate<View, Boolean> l) {
		this.slippingListener = l;
	}
}
