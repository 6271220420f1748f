/*
 * Serves as the default load-more condition: it treats reaching the list bottom like a footer
 * click with no view and always returns false.
 */
package com.oblefen.uisdk.view.freshandfooter;

import android.view.View;

import com.ralnevio.v4.function.Condition;

class LoadMoreTrigger implements Condition {
	final LoadMoreFooter owner;

	LoadMoreTrigger(LoadMoreFooter owner) {
		this.owner = owner;
	}

	@Override
	public boolean check() {
		this.owner.onFooterClick((View) null);
		return false;
	}
}
