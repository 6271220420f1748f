/*
 * Supplies the item count, column count and per-position item views that MyGridView lays out into
 * table rows.
 */
package com.oblefen.uisdk.view.gridview;

import android.view.View;

public abstract class GridAdapter {
	public abstract int getCount();

	public abstract int getColumnCount();

	public abstract View getItemView(View parent, int position);

}
