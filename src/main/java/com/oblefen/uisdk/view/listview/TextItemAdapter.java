/*
 * Shows each String item as a TextView with 30 pixels of padding on every side. A recycled view is
 * reused only when it is a TextView.
 */
package com.oblefen.uisdk.view.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.v4.adapter.BaseListAdapter;

class TextItemAdapter extends BaseListAdapter<String> {
	public TextItemAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null || !(convertView instanceof TextView)) {
			TextView textView = new TextView(this.context);
			textView.setPadding(30, 30, 30, 30);
			view = textView;
		} else view = convertView;

		TextView textView = (TextView) view;
		String text = this.itemAt(position);
		// A null item shows the literal text "[null]" rather than nothing.
		if (text == null) textView.setText("[null]");
		else textView.setText(text);
		return view;
	}
}
