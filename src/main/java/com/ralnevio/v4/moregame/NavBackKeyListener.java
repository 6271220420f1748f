/*
 * Handles the Back key for the browser. On release it steps back in the web view's history, or
 * dismisses the host when there is no history. The down event is consumed without action, so one
 * press acts only once.
 */
package com.ralnevio.v4.moregame;

import android.view.KeyEvent;
import android.view.View;

class NavBackKeyListener implements View.OnKeyListener {

	final AdBrowserView host;

	NavBackKeyListener(AdBrowserView host) {
		super();
		this.host = host;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() != KeyEvent.ACTION_UP) {
				return true;
			}
			// Dismissing only when the history is empty means repeated Back presses walk back
			// through the pages first.
			if (this.host.webView.canGoBack()) {
				this.host.webView.goBack();
			} else {
				this.host.dismiss();
			}
			return true;
		}
		return false;
	}
}
