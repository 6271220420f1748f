/*
 * Captures one grid cell's view and position when the grid is built. On click it reports that pair
 * to the grid's item click listener and ignores the clicked-view argument.
 */
package com.oblefen.uisdk.view.gridview;

import android.view.View;

class GridItemClickListener implements View.OnClickListener {
	final MyGridView gridView;
	private final View itemView;
	private final int position;

	GridItemClickListener(MyGridView gridView, View itemView, int position) {
		this.gridView = gridView;
		this.itemView = itemView;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		this.gridView.performItemClick(this.itemView, this.position);
	}
}
