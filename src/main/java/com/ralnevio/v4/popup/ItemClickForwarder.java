/*
 * Dismisses the owning dialog on each item click, then forwards the click to its listener if one
 * is set, with the position replaced by the dialog's getPosition value.
 */
package com.ralnevio.v4.popup;

import android.view.View;
import android.widget.AdapterView;

class ItemClickForwarder implements AdapterView.OnItemClickListener {

	final CenterPopupDialog dialog;

	ItemClickForwarder(CenterPopupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		position = dialog.getPosition(view);
		if (null != dialog.itemClickListener) {
			dialog.itemClickListener.onItemClick(parent, view, position, id);
		}
	}
}
