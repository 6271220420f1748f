/*
 * Adds a search box as a non-selectable header of a pull-to-refresh list and couples the two.
 * Search events go through a SearchEventForwarder. The forwarder turns refresh off while the box
 * is focused, turns it back on when the box is dismissed, and relays each event to the callback
 * set by setOnSearchViewListener. The search mask is hidden when a refresh starts and shown again
 * when it finishes.
 */
package com.oblefen.uisdk.view.freshandfooter;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.oblefen.uisdk.view.SearchCallback;
import com.oblefen.uisdk.view.SearchView;

public class PullFreshSearchListView extends PullFreshListView {
	private SearchView searchView;
	private SearchCallback searchListener = new SearchEventForwarder(this);

	public PullFreshSearchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullFreshSearchListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Skipped in the layout editor, which leaves searchView null there.
		if (!isInEditMode()) {
			searchView = new SearchView(context);
			searchView.setDelayTimeForSeachTextTrigger(500L);
			searchView.setOnSearchViewListener(this.searchListener);
			// Added with no data and as not selectable, so taps on the search row produce no list
			// item clicks.
			this.addHeaderView(searchView, null, false);
		}
	}

	@Override
	protected void onRefreshStart() {
		super.onRefreshStart();
		this.searchView.setMaskVisible(false);
	}

	@Override
	public void finishRefresh(boolean hasMore) {
		searchView.setMaskVisible(true);
		super.finishRefresh(hasMore);
	}

	public void setActivity(Activity activity) {
		this.searchView.setActivity(activity);
	}

	public void setOnSearchViewListener(SearchCallback searchListener) {
		// Stored in a field that the forwarder reads on every event, so the callback can be
		// replaced or cleared at any time without touching the search view.
		this.searchCallback = searchListener;
	}

	public void setSearchHideView(View hideView) {
		searchView.setHideView(hideView);
	}

	public void setSearchHint(int resid) {
		this.searchView.setHint(resid);
	}

	public void setSearchHint(CharSequence hint) {
		this.searchView.setHint(hint);
	}

	SearchCallback searchCallback = null;
}
