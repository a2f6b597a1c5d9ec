/*
 * Group-click listener that returns true for every click, consuming it so tapping a header never
 * triggers the list's default expand or collapse.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.widget.ExpandableListView;

final class PhotoGroupClickBlocker implements ExpandableListView.OnGroupClickListener {
	
	final HotelPhotoActivity activity;
	
	PhotoGroupClickBlocker(HotelPhotoActivity activity) {
		this.activity = activity;
	}

	public final boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}
}
