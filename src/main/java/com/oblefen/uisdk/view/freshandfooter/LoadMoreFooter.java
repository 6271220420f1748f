/*
 * Triggers loading of the next page when the list comes to rest with its last item visible, and
 * switches a footer between a load button and a progress state. onScroll records the visible
 * range, and onScrollStateChanged compares it with the total before calling the load-more
 * Condition. By default that Condition is a LoadMoreTrigger, which routes back into onFooterClick.
 * The footer, button, progress bar and text fields are package-visible and are assigned from
 * outside; while footerView is null, the show methods only log. Callers report the end of each
 * load through onLoadComplete.
 */
package com.oblefen.uisdk.view.freshandfooter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.v4.function.Condition;
import com.ralnevio.v4.tools.LogTool;

import java.util.Map;

/**
 * 上拉底部加载更多
 * 
 */

public class LoadMoreFooter {

	public LoadMoreFooter(FooterHost host) {
		this.host = host;
	}

	/** 页数 */
	private int page = 1;
	private Map<Integer, Integer> positionMap = null;
	private FooterHost host = null;
	private Context context = null;
	TextView loadingText;
	View footerView = null;
	ProgressBar progressBar;
	/** 是否还有更多 */
	private boolean hasMore = true;
	protected boolean loading = false;
	Button loadButton;
	/**
	 * Wraps this instance so that a footer view click reaches onFooterClick.
	 */
	View.OnClickListener footerClickListener = new FooterClickListener(this);
	View.OnClickListener userClickListener = null;
	Condition loadMoreListener = null;

	protected void startLoading() {
		this.showLoadingView();
	}

	/**
	 * Also installs the default LoadMoreTrigger, replacing any listener set earlier through
	 * setLoadMoreListener.
	 */
	public void attach(Context context) {
		this.context = context;
		this.setLoadMoreEnabled(true);
	}

	/**
	 * 设置点击事件
	 */
	public void setOnFooterClickListener(View.OnClickListener clickListener) {
		this.userClickListener = clickListener;
	}

	protected void onFooterClick(View v) {
		// The user listener fires only when every condition holds, including a visible load
		// button. A repeat click while the progress state shows, with the button GONE, is
		// therefore ignored.
		if (userClickListener != null && this.loading && footerView != null && this.loadButton != null
				&& this.loadButton.getVisibility() == View.VISIBLE) {
			// Switching to the progress state before notifying hides the button, so the visibility
			// check above fails for any repeat click until showLoadedView restores it.
			this.showLoadingView();
			userClickListener.onClick(v);
		}
	}

	/** 记录卷动时第一个可见View的索引 */
	private int firstVisibleItem = 0;
	/** 记录卷动时最后一个可见View的索引 */
	private int lastVisibleItem = 0;

	/**
	 * 记录ListView总共有多少个项目
	 */
	private int totalItemCount = 0;

	// 滚动停止且最后一项可见时触发加载更多
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: with 20 items and items 12 to 19 visible, lastVisibleItem is 19, which equals
		// 20 - 1, so an idle state triggers. Before any onScroll, 0 never equals -1. The log line
		// runs even when hasMore is false or no listener is set.
		if (this.lastVisibleItem == this.totalItemCount - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (this.hasMore && loadMoreListener != null) this.loadMoreListener.check();
			LogTool.logDebugForObject(this, "reach bottom");
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		// Index of the last visible row; for example, first 12 with 8 visible gives 19.
		this.lastVisibleItem = this.firstVisibleItem + visibleItemCount - 1;
		this.totalItemCount = totalItemCount;
	}

	public void setLoadMoreListener(Condition listener) {
		this.loadMoreListener = listener;
	}

	/**
	 * The footer is shown again only while there is more to load; otherwise it is hidden.
	 */
	public void onLoadComplete(boolean hasMore) {
		// Storing hasMore also gates the next scroll-triggered load in onScrollStateChanged. The
		// footer is reset to its button state whether or not it stays visible.
		this.hasMore = hasMore;
		this.showLoadedView();
		if (hasMore) this.showFooterView();
		else if (footerView != null) footerView.setVisibility(View.GONE);
	}

	public int getPage() {
		return this.page;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public int getPageIncrement() {
		return 1;
	}

	/**
	 * 是否使用原来自带的更多事件
	 */
	public void setLoadMoreEnabled(boolean enabled) {
		// Passing false clears the listener, so reaching the bottom only logs.
		if (enabled) setLoadMoreListener(new LoadMoreTrigger(this));
		else this.setLoadMoreListener((Condition) null);
	}

	public void showFooterView() {
		LogTool.logDebugForObject(this, "showFooterView");
		if (footerView != null) {
			footerView.setVisibility(View.VISIBLE);
		} else LogTool.logDebugForObject(this, "showFooterView: null");
	}

	public void showLoadingView() {
		if (footerView == null) {
			LogTool.logDebugForObject(this, "changeFooterViewToLoading: null");
		} else {
			// Only footerView is null-checked, so loadButton, progressBar and loadingText must be
			// set whenever footerView is.
			loadButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			this.loadingText.setVisibility(View.VISIBLE);
		}
	}

	public void showLoadedView() {
		if (footerView == null) {
			LogTool.logDebugForObject(this, "changeFooterViewAfterLoad: null");
		} else {
			loadButton.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			this.loadingText.setVisibility(View.GONE);
		}
	}

}
