/*
 * Shows a centered dialog that lists string resources through TextItemAdapter, with a title row
 * hidden until setTitle supplies a title. Item clicks reach the caller only after
 * setOnItemClickListener, which attaches ItemClickForwarder to the list. The forwarder dismisses
 * the dialog and passes on the value from getPosition.
 */
package com.ralnevio.v4.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.oblefen.uisdk.R;

public class CenterPopupDialog extends Dialog {

	private TextItemAdapter adapter = null;
	TextView titleView;
	ListView listView;

	public CenterPopupDialog(Context context) {
		super(context, R.style.dialog_popup_center);
		initViews();
	}

	private void initViews() {
		setContentView(R.layout.dialog_pop_up_center);
		setCanceledOnTouchOutside(true);
		titleView = (TextView) findViewById(R.id.textViewTitle);
		listView = (ListView) findViewById(R.id.listView);
		titleView.setVisibility(View.GONE);

		adapter = new TextItemAdapter(getContext());
		listView.setAdapter(adapter);

	}

	public int getPosition(View view) {
		// Integer.MIN_VALUE marks a view with no ItemHolder tag; otherwise the holder's position
		// field is returned as the adapter set it.
		int position = Integer.MIN_VALUE;
		if (null != view && null != view.getTag() && view.getTag() instanceof ItemHolder) {
			position = ((ItemHolder) view.getTag()).position;
		}
		return position;
	}

	AdapterView.OnItemClickListener internalListener = new ItemClickForwarder(this);
	AdapterView.OnItemClickListener itemClickListener = null;

	public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
		listView.setOnItemClickListener(internalListener);
	}

	public void setItems(int[] items) {
		adapter.setItems(items, true);
	}

	@Override
	public void setTitle(int titleId) {
		super.setTitle(titleId);
		// Only positive resource ids show the title row; a zero or negative id leaves its
		// visibility unchanged.
		if (titleId > 0) {
			titleView.setText(titleId);
			titleView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		if (null != title) {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		}
	}

}
