/*
 * Adds pull-to-refresh to a list view through its own touch handling. Dragging down at the top
 * grows a PullableListHeader, with growing resistance once the header is fully shown. Releasing at
 * or past full height starts a refresh and notifies the PullListener. A Scroller then animates the
 * header, and computeScroll applies each step through setHeight. While refreshing, the header
 * settles at full height, and stopRefresh collapses it. Unless refreshOnStart is turned off before
 * the first layout, that layout starts a refresh automatically.
 */
package com.oblefen.uisdk.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.Scroller;

import com.oblefen.uisdk.view.LoadingView;

public class PullableListView extends ListView {
	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PullableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private Scroller scroller;
	/**
	 * Duration of each header animation, in milliseconds as Scroller expects.
	 */
	private final int scrollDuration = 300;
	private PullHeaderBase header = null;
	private PullListener pullListener = null;
	private boolean refreshing = false;
	LoadingView loadingView = null;
	/**
	 * Raw screen Y of the previous touch event, used to turn each move into a delta.
	 */
	private float lastY = 0;

	/**
	 * 页面一开始刷新
	 */
	private boolean refreshOnStart = true;

	private void init() {
		removeHeaderViews();
		setVerticalFadingEdgeEnabled(false);
		scroller = new Scroller(getContext(), new DecelerateInterpolator());
		this.header = new PullableListHeader(this, this.getContext());
		addHeaderView(this.header);
	}

	/**
	 * 更新头部高度
	 */
	private void updateHeaderHeight(float deltaHeight) {
		// The int absorbs the float delta by truncation: 40 plus 7.5 becomes 47.
		int height = this.header.getHeight();
		height += deltaHeight;
		this.header.setHeight((int) height);

		// During a refresh the state stays REFRESHING, and only the height follows the finger.
		if (refreshing) return;
		else {
			// getHeight reflects the last completed layout, not necessarily the value just set.
			if (this.header.getHeight() >= this.header.getFullyVisibleHeight()) {// 可视(增加时)
				this.header.setState(PullHeaderBase.LOADED);
			} else {// 合上
				this.header.setState(PullHeaderBase.PULL_TO_REFRESH);
			}
		}

	}

	/**
	 * 删除列表头部视图
	 */
	private void removeHeaderViews() {
		int count = this.getHeaderViewsCount();
		while (count > 0) {
			View view = this.getChildAt(0);
			if (view != null) removeHeaderView(view);
			count--;
		}
	}

	/**
	 * 弹回刷新
	 */
	private void scrollBack() {
		// The header's bottom serves as its current visible height while it sits at the top of the
		// list.
		int height = this.header.getBottom();
		if (height > 0) {// 大于0
			this.header.setHeight(height);
			setSelectionFromTop(0, 0);

			int target = 0;
			// While refreshing, a header taller than full height springs back only to full height,
			// and one at or below full height is left as is; otherwise target 0 collapses it.
			if (refreshing) {
				if (height > this.header.getFullyVisibleHeight()) {
					target = header.getFullyVisibleHeight();
				} else return;
			}
			// dy is the signed distance to the target; for example, from 180 to 120 it is -60 over
			// 300 ms.
			this.scroller.startScroll(0, height, 0, target - height, scrollDuration);
		}
	}

	/**
	 * 开始更新
	 */
	private void startRefresh() {
		// This guard keeps pullListener from firing twice for one refresh.
		if (!refreshing) {
			refreshing = true;
			this.header.setState(PullHeaderBase.REFRESHING);
			if (this.pullListener != null) this.pullListener.onRefresh();
		}
	}

	/**
	 * 自动更新
	 */
	private void autoRefresh() {
		if (!refreshing) {
			setSelectionFromTop(0, 0);
			int height = this.header.getBottom();
			this.header.setState(PullHeaderBase.PULL_TO_REFRESH);
			// Animates the header open to full height, for example from 0 to 120 by +120, while
			// startRefresh switches it to REFRESHING.
			this.scroller.startScroll(0, height, 0, this.header.getFullyVisibleHeight() - height, scrollDuration);
			startRefresh();
		}
	}

	@Override
	public void computeScroll() {
		// On each frame while the Scroller runs, its current Y becomes the header height.
		if (this.scroller.computeScrollOffset()) this.header.setHeight(this.scroller.getCurrY());

		super.computeScroll();
	}

	private boolean headerInitialized = false;

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// Runs only after the first layout, once the header has layout params: it collapses the
		// header and optionally starts the automatic refresh.
		if (!this.headerInitialized) {
			this.headerInitialized = true;
			this.header.setHeight(0);
			if (this.refreshOnStart) this.autoRefresh();
		}
	}

	// Returns true if the event should be "intercepted" and not passed to
	// sub-views.
	// Returning false allows the event to get to the sub views.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Recording the down position here as well covers gestures where a child consumes the down
		// event, so onTouchEvent never sees it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) lastY = ev.getRawY();
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int itemPosition;
		float deltaY;
		int height;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves down.
			deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			itemPosition = this.getFirstVisiblePosition();// 最小
			if (itemPosition == 0) {// 是否已经到顶部
				height = this.header.getBottom();
				if (deltaY > 0) {// 当前是在往下移
					// 随手指移动增加的比例系数，一般bottom越大，增加越慢
					float ratio = 2;
					if (height >= this.header.getFullyVisibleHeight()) {// 头部已完全可见
						// Resistance rises with height. For example, with a full height of 120
						// pulled to 240, the ratio is 2*240/120 = 4, so a 20 px move adds 5 px.
						// Below full height, movement is halved.
						ratio = 2 * height / (float) (this.header.getFullyVisibleHeight());
					}
					updateHeaderHeight(deltaY / ratio);
				} else {// 当前是在往上移
					// Pushing up shrinks the header one to one, and pinning the first row keeps
					// the list from scrolling while it does.
					if (height > 0) {
						updateHeaderHeight(deltaY);
						setSelectionFromTop(0, 0);
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			itemPosition = this.getFirstVisiblePosition();// 最小
			if (itemPosition == 0) {// 是否已经到顶部
				// Starting the refresh before scrollBack makes scrollBack see refreshing and
				// settle at full height instead of closing.
				if (this.header.getBottom() >= this.header.getFullyVisibleHeight()) {
					startRefresh();
				}
				scrollBack();
			}
			break;
		default:
			break;
		}

		// The event always continues to ListView's handling, so normal list scrolling still runs
		// alongside the header drag.
		return super.onTouchEvent(ev);
	}

	public void setEnableRefreshOnStart(boolean enable) {
		// Checked only at the first layout, so it must be set before then to take effect.
		this.refreshOnStart = enable;
	}

	public void setOnPullListener(PullListener listener) {
		this.pullListener = listener;
	}

	/**
	 * 结束更新
	 */
	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			// The state is cleared before scrollBack so that scrollBack collapses the header to 0
			// instead of holding it at full height.
			this.header.setState(PullHeaderBase.PULL_TO_REFRESH);
			scrollBack();
		}
	}
}
