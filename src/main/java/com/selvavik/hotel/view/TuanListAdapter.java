package com.selvavik.hotel.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of TuanListActivity: one line per deal.
 */
final class TuanListAdapter extends BaseAdapter {
	final TuanListActivity activity;
	final ArrayList<String> items;

	TuanListAdapter(TuanListActivity activity, ArrayList<String> items) {
		this.activity = activity;
		this.items = items != null ? items : new ArrayList<String>();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(items.get(position));
		return convertView;
	}
}
