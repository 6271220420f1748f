/*
 * A ListView that adds a PullFreshHeadView as its first header row. It passes the header every
 * touch event and each first-visible-item update, so the header can tell when a pull may start.
 * The header's refresh listener is a bridge built around this list; the client listener is kept
 * separately in refreshListener. Subclasses extend onRefreshStart and finishRefresh. Closing the
 * header completes the refresh without stamping a time and then forwards the click.
 */
package com.oblefen.uisdk.view.freshandfooter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ralnevio.v4.request.RequestHandle;

public class PullFreshListView extends ListView implements AbsListView.OnScrollListener{

	/**
	 * Stays null in edit mode, since init returns before creating it.
	 */
	PullFreshHeadView headView = null;
	OnClickListener closeClickListener = null;
	/**
	 * This bridge, not the client listener, is what the header calls.
	 */
	RefreshListener headRefreshListener = new PullRefreshBridge(this);
	/**
	 * Client listener set through setOnRefreshListener. The header itself only ever receives
	 * headRefreshListener.
	 */
	RefreshListener refreshListener = null;
	RequestHandle loadTask = null;

	public PullFreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}
	public PullFreshListView(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);

	}

	private void init(final Context context) {
		
		if (isInEditMode()) {
			return;
		}
		// 去掉滚动的背景
		setCacheColorHint(Color.argb(0, 0, 0, 0));
		headView = new PullFreshHeadView(context);
		headView.setListView(this);
		headView.setOnCloseListener(new ListClickListener(this));
		addHeaderView(headView);

		this.setOnScrollListener(this);
	}

	/**
	 * Empty here; PullFreshFooterListView overrides it to start the footer loading.
	 */
	protected void onRefreshStart() {
	}

	public void onHeadClose(View handle) {

		this.finishRefresh(false);

		if (this.closeClickListener != null) {
			this.closeClickListener.onClick(handle);
		}
	}

	public void finishRefresh(boolean updateTime) {

		if (headView != null) {

			headView.refreshComplete(updateTime);

		}
	}

	/**
	 * Cancels and drops the handle, so a second call does nothing.
	 */
	public void cancelLoadTask() {

		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
		int visibleItemCount, int totalItemCount) {
		//通知headview当前首个可见项，用于判断是否可以下拉
		headView.onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The header's return value is ignored, so ListView's own scrolling runs for every event.
		headView.handleTouch(event);
		return super.onTouchEvent(event);
	}

	public void setEnableRefresh(boolean enableRefresh) {

		headView.setEnableRefresh(enableRefresh);
	}

	public void setHeadViewMainText(int resId) {

		if (headView != null) {
			headView.setMainText(resId);
		}
	}

	public void setOnCloseClickListener(OnClickListener closeClickListener) {

		// Null is ignored, so a listener once set cannot be cleared through this method.
		if (closeClickListener != null) {
			this.closeClickListener = closeClickListener;
		}
	}

	/**
	 * 下拉刷新
	 * */
	public void setOnRefreshListener(RefreshListener refreshListener) {

		this.refreshListener = refreshListener;
		// Passing the bridge also sets the header's refreshEnabled flag, which turns on pull
		// handling.
		headView.setOnRefreshListener(this.headRefreshListener);
	}
	
	
}
