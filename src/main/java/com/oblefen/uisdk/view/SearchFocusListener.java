/*
 * Shows the SearchView whenever a watched view gains focus; losing focus does nothing.
 */
package com.oblefen.uisdk.view;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {

	final SearchView	searchView;

	SearchFocusListener(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			searchView.show();
		}
	}
}
