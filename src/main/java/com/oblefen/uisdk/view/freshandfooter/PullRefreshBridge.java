/*
 * Adapts a refresh trigger to the list: it notifies the list's own refreshListener if one is set,
 * then runs the list's onRefreshStart.
 */
package com.oblefen.uisdk.view.freshandfooter;

class PullRefreshBridge implements RefreshListener {
	final PullFreshListView listView;

	PullRefreshBridge(PullFreshListView listView) {
		this.listView = listView;
	}

	@Override
	public void onRefresh() {
		if (this.listView.refreshListener != null) this.listView.refreshListener.onRefresh();

		this.listView.onRefreshStart();
	}
}
