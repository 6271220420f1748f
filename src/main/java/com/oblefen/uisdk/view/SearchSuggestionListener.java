/*
 * Predicate that starts a search when a non-null suggestion equals the SearchView's current text
 * and a listener is set; it always returns false.
 */
package com.oblefen.uisdk.view;

import com.ralnevio.v4.function.Predicate;

class SearchSuggestionListener implements Predicate<String> {

	final SearchView	searchView;

	SearchSuggestionListener(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public boolean test(String suggestion) {
		if (null != suggestion && suggestion.equals(searchView.getSearchText()) && null != searchView.searchListener) {
			searchView.searchListener.search(suggestion, false);
		}
		return false;
	}

}
