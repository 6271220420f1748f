/*
 * Row view cache that TextItemAdapter keeps as each row's view tag.
 */
package com.ralnevio.v4.popup;

import android.widget.CheckBox;
import android.widget.TextView;

public class ItemHolder {
	public TextView text = null;
	public CheckBox checkBox = null;
	public int position;
}
