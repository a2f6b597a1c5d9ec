package com.selvavik.hotel.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * A sort order picked in the sort list: the hotels are listed again in that order.
 */
final class SortOptionClickListener implements AdapterView.OnItemClickListener {
	final HotelListActivity activity;
	final PopupWindow window;

	SortOptionClickListener(HotelListActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.sortOrder = (String) parent.getAdapter().getItem(position);
		activity.showHotelList();
		window.dismiss();
	}
}
