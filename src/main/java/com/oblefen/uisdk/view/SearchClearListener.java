/*
 * Click handler that empties the SearchView's edit text by setting it to an empty string.
 */
package com.oblefen.uisdk.view;

import android.view.View;

class SearchClearListener implements View.OnClickListener {

	final SearchView	searchView;

	SearchClearListener(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onClick(View v) {
		searchView.editText.setText("");
	}

}
