package com.selvavik.hotel.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * A group picked in the group list: the list shows that group's hotels.
 */
final class GroupItemClickListener implements AdapterView.OnItemClickListener {
	final HotelListActivity activity;
	final PopupWindow window;

	GroupItemClickListener(HotelListActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.groupName = (String) parent.getAdapter().getItem(position);
		activity.groupNameTv.setText(activity.groupName);
		activity.hotels = activity.hotelResult.getHotelsByGroup(activity.groupName);
		activity.showHotelList();
		window.dismiss();
	}
}
