/*
 * Builds a vertical bar of two centered text buttons for the host browser view's popup. Both
 * buttons take the host toolbar's background and send their clicks to the host, which tells them
 * apart by the popup button IDs.
 */
package com.ralnevio.v4.moregame;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

class ActionButtonBar extends LinearLayout {

	final AdBrowserView host;

	public ActionButtonBar(AdBrowserView host, Context context) {
		super(context);
		this.host = host;
		setOrientation(LinearLayout.VERTICAL);
		buildButtons(context);
	}

	private void buildButtons(Context context) {
		TextView openButton = new TextView(context);
		openButton.setId(AdBrowserView.POPUP_BUTTON_OPEN_ID);
		// getBackgroundDrawable returns the toolbar's own drawable object, so each button is given
		// that same object rather than a copy.
		openButton.setBackgroundDrawable(this.host.toolbar.getBackgroundDrawable());
		// The height is 50 dp converted to pixels by the host, so the button size scales with
		// screen density.
		openButton.setHeight(this.host.dpToPx(50));
		openButton.setText("\u5728\u6d4f\u89c8\u5668\u4e2d\u6253\u5f00");
		openButton.setTextSize(20.0F);
		openButton.setGravity(Gravity.CENTER);
		openButton.setOnClickListener(this.host);
		TextView cancelButton = new TextView(context);
		cancelButton.setId(AdBrowserView.POPUP_BUTTON_CANCEL_ID);
		cancelButton.setBackgroundDrawable(this.host.toolbar.getBackgroundDrawable());
		cancelButton.setHeight(this.host.dpToPx(50));
		cancelButton.setText("\u53d6\u6d88");
		cancelButton.setTextSize(20.0F);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setOnClickListener(this.host);
		// The order of the addView calls sets the vertical order, so the open button sits above
		// the cancel button.
		addView(openButton);
		addView(cancelButton);
	}
}
