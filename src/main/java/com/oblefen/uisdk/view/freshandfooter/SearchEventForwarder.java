/*
 * Relays each search view event to the list's current searchCallback and does nothing when none is
 * set. It also toggles pull-to-refresh around a search session: focus disables refresh and
 * dismissal re-enables it, whether or not a callback is present.
 */
package com.oblefen.uisdk.view.freshandfooter;

import com.oblefen.uisdk.view.SearchCallback;

class SearchEventForwarder implements SearchCallback {
	final PullFreshSearchListView listView;

	SearchEventForwarder(PullFreshSearchListView listView) {
		this.listView = listView;
	}

	@Override
	public Object search(String key, boolean perfect) {
		// Returns null when no callback is set, so the search view then gets no result.
		return listView.searchCallback == null ? null : this.listView.searchCallback.search(key, perfect);
	}

	@Override
	public void onFocused() {
		this.listView.setEnableRefresh(false);
		if (this.listView.searchCallback != null) this.listView.searchCallback.onFocused();
	}

	@Override
	public void onShown() {
		if (this.listView.searchCallback != null) this.listView.searchCallback.onShown();
	}

	@Override
	public void onHidden() {
		if (this.listView.searchCallback != null) this.listView.searchCallback.onHidden();
	}

	@Override
	public void onDismissed() {
		this.listView.setEnableRefresh(true);
		if (this.listView.searchCallback != null) this.listView.searchCallback.onDismissed();
	}
}
