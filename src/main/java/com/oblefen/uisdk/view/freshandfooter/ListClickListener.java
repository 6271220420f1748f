/*
 * Routes a click on its view to the list's onHeadClose handler, passing along the clicked view.
 */
package com.oblefen.uisdk.view.freshandfooter;

import android.view.View;

class ListClickListener implements View.OnClickListener {
	final PullFreshListView listView;

	ListClickListener(PullFreshListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		this.listView.onHeadClose(v);
	}
}
