/*
 * Key handler for the search view: a released Back key hides it and a released Enter key makes it
 * notify its search listener.
 */
package com.oblefen.uisdk.view;

import android.view.KeyEvent;
import android.view.View;

import com.ralnevio.v4.tools.KeyboardTool;
import com.ralnevio.v4.tools.LogTool;

class SearchKeyListener implements View.OnKeyListener {

	final SearchView	searchView;

	SearchKeyListener(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (KeyboardTool.isKeyUp(event, KeyEvent.KEYCODE_BACK)) {
			LogTool.logDebug("SearchView:KeyEvent.KEYCODE_BACK");
			searchView.hide();
		} else if (KeyboardTool.isKeyUp(event, KeyEvent.KEYCODE_ENTER)) {
			LogTool.logDebug("SearchView:KeyEvent.KEYCODE_ENTER");
			searchView.notifySearchListener();
		}

		// Returns false even for keys it acted on, so the event is not consumed and default key
		// handling still runs.
		return false;
	}

}
