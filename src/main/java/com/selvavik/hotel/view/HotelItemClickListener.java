package com.selvavik.hotel.view;

import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.model.Hotel;

/**
 * A tap on a hotel row opens the hotel; the footer row holds no hotel.
 */
final class HotelItemClickListener implements AdapterView.OnItemClickListener {
	final HotelListActivity activity;

	HotelItemClickListener(HotelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof Hotel) {
			activity.openHotelDetail((Hotel) item);
		}
	}
}
