/*
 * Base adapter for a list kept in an ArrayList that subclasses fill through the protected items
 * field. A null list counts as empty, and lookups outside 0..size-1 return null instead of
 * throwing.
 */
package com.ralnevio.v4.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Activity activity = null;
	protected Context context = null;
	protected ArrayList<T> items = null;
	
	public BaseListAdapter(Context context)
	{
		this.context = context;
	}
	
	public T itemAt(int index)
	{
		if (this.items == null)
			return null;
		
		if (index < 0 || index >= this.items.size())
			return null;
		
		return this.items.get(index);
	}
	
	@Override
	public int getCount() {
		return (this.items == null) ? 0 : this.items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return this.itemAt(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when items move.
		return position;
	}
}
