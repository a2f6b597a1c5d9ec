package com.selvavik.hotel.utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.BusinessItem;

import java.util.List;

/**
 * A list of places, one name a row.
 */
public class HotPlaceAdapter extends BaseAdapter {

	final Context context;
	List<BusinessItem> items;

	public HotPlaceAdapter(Context context, List<BusinessItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public BusinessItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(getItem(position).getName());
		return convertView;
	}
}
