/*
 * Adapts a list of string resource ids to text rows for the popup list, reusing recycled views
 * through an ItemHolder tag. It also implements a checked-change listener that appends the text of
 * each checked button to a comma-separated string.
 */
package com.ralnevio.v4.popup;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralnevio.v4.tools.LayoutTool;
import com.oblefen.uisdk.R;

import java.util.ArrayList;

public class TextItemAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

	private ArrayList<Integer> items = null;
	private Context context = null;

	private Boolean selected = false;

	public TextItemAdapter(Context context) {
		this.context = context;
	}

	public void setItems(int[] items, boolean update) {
		// A null array clears the current list, if any, instead of replacing it. A non-null array
		// is copied into a new list, so later changes to the array are not seen.
		if (null == items) {
			if (null != this.items) {
				this.items.clear();
			}
		} else {
			int length = items.length;
			this.items = new ArrayList<Integer>(length);
			for (int ii = 0; ii < length; ++ii) {
				this.items.add(items[ii]);
			}
		}
		// Passing false for update skips notifyDataSetChanged, so a shown list keeps its old rows
		// until the caller notifies.
		if (update) {
			super.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return (null == items) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		Object item = null;
		if (null != items) {
			int size = items.size();
			if (position >= 0 && position < size) {
				item = items.get(position);
			}
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object itemBean = getItem(position);
		if (null == itemBean) {
			return null;
		}
		int selectViewText = (Integer) itemBean;
		if (null == convertView) {
			convertView = LayoutTool.inflateLayout(context, R.layout.dialog_pop_up_text_item);
			ItemHolder holder = new ItemHolder();
			holder.text = (TextView) convertView.findViewById(R.id.textViewItem);
			convertView.setTag(holder);
		}
		ItemHolder holder = (ItemHolder) convertView.getTag();
		holder.text.setText(selectViewText);
		// The holder's position is set to the item's string resource id, and
		// CenterPopupDialog.getPosition reads this value back.
		holder.position = selectViewText;
		return convertView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// Each checked event appends the button text plus a comma, so checking the same box
			// twice adds its text twice.
			selectedText += buttonView.getText() + ",";
			Log.e("value", selectedText);
		}
	}

	private String selectedText = "";

}
