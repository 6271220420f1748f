/*
 * Click handler that hides its SearchView, whichever view was clicked.
 */
package com.oblefen.uisdk.view;

import android.view.View;

class SearchBackListener implements View.OnClickListener {

	final SearchView searchView;

	SearchBackListener(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onClick(View v) {
		searchView.hide();
	}

}
