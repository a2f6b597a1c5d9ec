package com.selvavik.hotel.view;

import com.selvavik.hotel.widget.TabChangeListener;

/**
 * Tab 0 shows the hot places, tab 1 the areas with their places.
 */
final class SearchPlaceTabListener implements TabChangeListener {

	private final SearchPlaceActivity activity;

	SearchPlaceTabListener(SearchPlaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(int index) {
		if (index == 0) {
			activity.showHotList();
		} else {
			activity.showTrafficView();
		}
	}
}
