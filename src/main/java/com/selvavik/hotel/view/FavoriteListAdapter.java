package com.selvavik.hotel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.Hotel;

import java.util.List;

/**
 * The favourite hotels, one row each with name and address, in the list's order.
 */
final class FavoriteListAdapter extends BaseAdapter {

	private final Context context;
	private final List<Hotel> hotels;

	FavoriteListAdapter(Context context, List<Hotel> hotels) {
		this.context = context;
		this.hotels = hotels;
	}

	@Override
	public int getCount() {
		return hotels.size();
	}

	@Override
	public Object getItem(int position) {
		return hotels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		Hotel hotel = hotels.get(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(hotel.getName());
		((TextView) row.findViewById(android.R.id.text2)).setText(hotel.getAddress());
		return row;
	}
}
