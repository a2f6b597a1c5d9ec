package com.selvavik.hotel.view;

import android.view.View;
import android.widget.AdapterView;


/**
 * A tap on an area marks it and shows its places.
 */
final class TrafficListClickListener implements AdapterView.OnItemClickListener {

	private final SearchPlaceActivity activity;

	TrafficListClickListener(SearchPlaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.areaAdapter.setSelectedIndex(position);
		activity.showDistricts(activity.areaAdapter.getItem(position));
	}
}
