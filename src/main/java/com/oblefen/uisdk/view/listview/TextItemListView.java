/*
 * Provides a ListView that installs its own TextItemAdapter for String items as soon as it is
 * constructed.
 */
package com.oblefen.uisdk.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class TextItemListView extends ListView {

	public TextItemListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAdapter(context);
	}

	public TextItemListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAdapter(context);
	}

	TextItemAdapter adapter = null;

	/**
	 * Each call creates and installs a new TextItemAdapter, replacing the previous one and the
	 * field that refers to it.
	 */
	public void initAdapter(Context context) {
		adapter = new TextItemAdapter(context);
		this.setAdapter(adapter);
	}

	private int maxItemCount = -1;

	public void setMaxItemCount(int count) {
		this.maxItemCount = count;
	}
}
