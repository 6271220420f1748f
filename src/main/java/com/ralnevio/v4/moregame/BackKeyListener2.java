/*
 * Closes the host's popup when Back is pressed and consumes that key, while every other key passes
 * through.
 */
package com.ralnevio.v4.moregame;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener2 implements View.OnKeyListener {
	final AdBrowserView host;

	BackKeyListener2(AdBrowserView host) {
		super();
		this.host = host;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// The key action is not checked, so both the down event and the up event of one press call
		// dismissPopup.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.host.dismissPopup();
			return true;
		}
		return false;
	}
}
