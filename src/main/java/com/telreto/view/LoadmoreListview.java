/*
 * A ListView with a footer that asks an OnLoadmoreListener for more rows when scrolling stops with
 * the last position visible. onScroll records the last visible position; onScrollStateChanged then
 * checks it against the final index, a minimum length and the loadmore flag. The footer starts
 * hidden, and callers show or hide it around their loads.
 */
package com.telreto.view;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.telreto.FooterItem;
import com.telreto.util.MyLogger;

public class LoadmoreListview extends ListView implements AbsListView.OnScrollListener {
	private static final int DEFAULT_PAGE_SIZE = 10;
	private int pageSize = DEFAULT_PAGE_SIZE;
	private boolean loadmore = true;
	private int lastVisibleItem;
	private View footerView;
	private OnLoadmoreListener loadmoreListener;
	private OnScrollStateListener scrollStateListener;

	public LoadmoreListview(Context context) {
		super(context);
		setOnScrollListener(this);
		footerView = FooterItem.getInstace(getContext());
		addFooterView(footerView);
		hideMoreFooter();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, with first 5 and 6 visible, the last visible position is 10; positions
		// include the footer.
		lastVisibleItem = (firstVisibleItem + visibleItemCount) - 1;
		MyLogger.jLog().d(
				"firstVisibleItem = " + firstVisibleItem
						+ "  visibleItemCount = " + visibleItemCount
						+ " totalItemCount = " + totalItemCount
						+ " lastItem = " + lastVisibleItem);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollStateListener != null) {
			scrollStateListener.onState(scrollState);
		}
		// getCount includes the footer, and an empty list keeps 0.
		int lastIndex = 0;
		if (view.getCount() > 0) {
			lastIndex = view.getCount() - 1;
		}
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleItem == lastIndex) {
			// This skips short lists: with 8 rows plus the footer the last index is 8, below
			// pageSize 10, so nothing loads; turning loadmore off blocks loading entirely.
			if (lastVisibleItem < pageSize || !loadmore) {
				return;
			}
			if (loadmoreListener != null) {
				// Passes the final position, which is the footer's.
				loadmoreListener.onLoadmore(lastIndex);
			}
		}
	}

	public boolean isLoadmore() {
		return loadmore;
	}

	public void setLoadmore(boolean loadmore) {
		this.loadmore = loadmore;
	}

	public void hideMoreFooter() {
		if (footerView != null) {
			footerView.setVisibility(View.GONE);
		}
	}

	public void showMoreFooter() {
		if (footerView != null) {
			footerView.setVisibility(View.VISIBLE);
		}
	}

	public void setLoadmoreListener(OnLoadmoreListener loadmoreListener) {
		this.loadmoreListener = loadmoreListener;
	}

	public interface OnScrollStateListener {
		public void onState(int state);
	}

	public void setScrollStateListener(OnScrollStateListener scrollListener) {
		this.scrollStateListener = scrollListener;
	}

	public interface OnLoadmoreListener {
		public void onLoadmore(int lastIndex);
	}
}
