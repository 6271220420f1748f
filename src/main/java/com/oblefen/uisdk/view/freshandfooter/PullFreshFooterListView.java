/*
 * Combines the pull-down refresh list with the LoadMoreFooter helper that FooterListView also
 * uses. Starting a refresh puts the footer into loading, and finishing one completes the footer
 * with the same updateTime flag. Closing the header cancels the pending load task after the parent
 * has retracted the header. Each scroll callback goes to the parent first, which records the first
 * visible item used to gate the pull, and then to the footer.
 */
package com.oblefen.uisdk.view.freshandfooter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ralnevio.v4.tools.LogTool;

public class PullFreshFooterListView extends PullFreshListView implements FooterHost {

	/**
	 * PullFreshListView's constructor registers this view as scroll listener before this
	 * initializer runs. Scroll callbacks arriving in that window see null, which is why onScroll
	 * and onScrollStateChanged check for it.
	 */
	LoadMoreFooter footerHelper = new LoadMoreFooter(this);

	public PullFreshFooterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullFreshFooterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		footerHelper.attach(context);
	}

	@Override
	protected void onRefreshStart() {

		footerHelper.startLoading();
	}

	@Override
	public void onHeadClose(View handle) {

		super.onHeadClose(handle);
		// Runs after super, which has already retracted the header without a time stamp and called
		// the close listener.
		this.cancelLoadTask();
	}

	@Override
	public void finishRefresh(boolean updateTime) {

		super.finishRefresh(updateTime);
		// updateTime goes unchanged to both the header and the footer, so they agree on whether
		// the load succeeded.
		footerHelper.onLoadComplete(updateTime);
	}

	public int getFirstPageID() {
		return footerHelper.getPageIncrement();
	}

	public ListView getListView() {
		return this;
	}

	public int getPageID() {
		return footerHelper.getPage();
	}

	@Override
	protected void layoutChildren() {
		try {
			super.layoutChildren();
		} catch (Exception err) {
			LogTool.logErrorForObject(this, "######### ListView: layoutChildren: exception: " + err.getMessage() + " ###########");
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibileItemCount, int totalItemCount) {

		// super must run first, or the header would judge whether a pull may start from a stale
		// first visible item.
		super.onScroll(view, firstVisibleItem, visibileItemCount, totalItemCount);
		if (footerHelper != null) {
			footerHelper.onScroll(view, firstVisibleItem, visibileItemCount, totalItemCount);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		super.onScrollStateChanged(view, scrollState);
		if (footerHelper != null) {
			footerHelper.onScrollStateChanged(view, scrollState);
		}
	}

	public void setEnableFooterView(boolean bln) {
		footerHelper.setHasMore(bln);
	}

	public void setOnButtonMoreClickListener(View.OnClickListener listener) {
		footerHelper.setOnFooterClickListener(listener);
	}
}
