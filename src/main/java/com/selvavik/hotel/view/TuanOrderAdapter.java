package com.selvavik.hotel.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.TuanOrder;

import java.util.ArrayList;

/**
 * Rows of the 团购 order lists: the deal and the hotel.
 */
class TuanOrderAdapter extends BaseAdapter {
	final android.content.Context context;
	final ArrayList<TuanOrder> items;

	TuanOrderAdapter(TuanOrderListActivity activity) {
		this(activity, activity.orders);
	}

	TuanOrderAdapter(android.content.Context context, ArrayList<TuanOrder> items) {
		this.context = context;
		this.items = items != null ? items : new ArrayList<TuanOrder>();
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
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		TuanOrder order = items.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(order.getTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(order.getHotelName());
		return convertView;
	}
}
