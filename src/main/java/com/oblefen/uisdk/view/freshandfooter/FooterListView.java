/*
 * A ListView that hands its scroll events to a LoadMoreFooter helper built around itself. Callers
 * switch that footer on or off and set its click listener through pass-through setters, and read
 * page values back from the helper. Construction attaches the helper to the context, registers the
 * view as its own scroll listener and appends an invisible one-line footer row. Exceptions thrown
 * while laying out children are logged here and do not propagate.
 */
package com.oblefen.uisdk.view.freshandfooter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.v4.request.RequestHandle;
import com.ralnevio.v4.tools.LogTool;

public class FooterListView extends ListView implements android.widget.AbsListView.OnScrollListener, FooterHost {

	RequestHandle task = null;
	int pendingCount = 0;
	private RefreshListener refreshListener;
	/**
	 * Field initializers run only after ListView's constructor returns, so the helper exists only
	 * from then on and is attached in initView.
	 */
	protected LoadMoreFooter footerHelper = new LoadMoreFooter(this);

	public FooterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public FooterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(final Context context) {

		footerHelper.attach(context);
		// Registering the view as its own listener is what routes scroll events into onScroll and
		// onScrollStateChanged, and from there to the helper.
		this.setOnScrollListener(this);

		// Added as a footer, so it sits after every adapter row. INVISIBLE keeps its 1sp height in
		// the layout but draws nothing.
		TextView headView = new TextView(getContext());
		headView.setText(" ");
		headView.setVisibility(View.INVISIBLE);
		headView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 1);
		this.addFooterView(headView);

	}

	/**
	 * Returns the helper's page increment, not a page number.
	 */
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
			Log.d("LDN", err.getMessage(), err);
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibileItemCount, int totalItemCount) {
		if (footerHelper != null) {
			footerHelper.onScroll(view, firstVisibleItem, visibileItemCount, totalItemCount);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (footerHelper != null) {
			footerHelper.onScrollStateChanged(view, scrollState);
		}
	}

	public void setEnableFooterView(boolean enable) {
		footerHelper.setHasMore(enable);
	}

	public void setOnButtonMoreClickListener(View.OnClickListener listener) {
		footerHelper.setOnFooterClickListener(listener);
	}

	public void setOnRefreshListener(RefreshListener listener) {

		this.refreshListener = listener;
	}

}
