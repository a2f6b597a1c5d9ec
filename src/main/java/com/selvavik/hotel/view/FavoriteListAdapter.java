package com.selvavik.hotel.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.Hotel;

import java.util.List;

/**
 * The favourite hotels, one row each with name and address, in the list's order.
 */
final class FavoriteListAdapter extends ArrayAdapter<Hotel> {

	FavoriteListAdapter(Context context, List<Hotel> hotels) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, hotels);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		Hotel hotel = getItem(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(hotel.getName());
		((TextView) row.findViewById(android.R.id.text2)).setText(hotel.getAddress());
		return row;
	}
}
