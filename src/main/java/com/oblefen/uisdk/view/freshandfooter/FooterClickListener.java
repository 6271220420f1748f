/*
 * Forwards each click on the footer view to LoadMoreFooter.onFooterClick, passing the clicked view
 * through unchanged.
 */
package com.oblefen.uisdk.view.freshandfooter;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
	final LoadMoreFooter owner;

	FooterClickListener(LoadMoreFooter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.onFooterClick(v);
	}
}
