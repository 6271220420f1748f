package com.oblefen.uisdk.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands each change of the search text to the search view.
 */
class SearchTextWatcher implements TextWatcher {

	final SearchView	searchView;

	SearchTextWatcher(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		searchView.onTextChanged(s.toString());
	}
}
