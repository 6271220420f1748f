/*
 * Lays out adapter views as a fixed grid of table rows, rebuilding every row each time an adapter
 * is set. Each cell gets a GridItemClickListener that reports its position through
 * performItemClick to an AdapterView-style listener. Cells share one weighted layout so they split
 * each row evenly.
 */
package com.oblefen.uisdk.view.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class MyGridView extends TableLayout {
	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	GridAdapter adapter = null;
	AdapterView.OnItemClickListener onItemClickListener = null;

	final void performItemClick(View view, int position) {
		// There is no AdapterView here, so the parent argument is null and the id is -1.
		if (this.onItemClickListener != null) this.onItemClickListener.onItemClick(null, view, position, -1);
	}

	public void setAdapter(GridAdapter adapter) {
		// Old rows are removed even when the new adapter is null, which leaves the grid empty.
		this.removeAllViews();
		this.adapter = adapter;
		if (this.adapter != null) {
			Context context = this.getContext();
			int count = this.adapter.getCount();
			if (count > 0) {
				int columnCount = this.adapter.getColumnCount();
				// Ceiling division, which requires a positive column count: 7 items in 3 columns
				// give 7/3 = 2 rows, plus 1 for the remainder, so 3 rows.
				int rowCount = count / columnCount;
				rowCount += (count % columnCount == 0) ? 0 : 1;
				// One params object is shared by all cells: match parent size with weight 1.
				TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(-1, -1, 1f);
				for (int index = 0; index < rowCount; index++) {
					TableRow row = new TableRow(context);
					row.setGravity(Gravity.LEFT);
					for (int column = 0; column < columnCount; column++) {
						// Row-major order: with 3 columns, row 2 column 1 is position 7.
						int position = index * columnCount + column;
						if (position < count) {
							View view = this.adapter.getItemView(this, position);
							// A null item view is skipped without a placeholder, so that row ends
							// up with fewer cells.
							if (view == null) continue;

							view.setOnClickListener(new GridItemClickListener(this, view, position));
							row.addView(view, layoutParams);
						} else {
							// 最后一行不足时用空白视图占位
							TextView textView = new TextView(context);
							row.addView(textView, layoutParams);
						}
					}
					this.addView(row);
				}
			}
		}
		this.postInvalidate();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}
}
