package com.selvavik.hotel.view;

/**
 * Once the places are in, shows the hot places tab.
 */
final class PlacesShownTask implements Runnable {

	private final SearchPlaceActivity activity;

	PlacesShownTask(SearchPlaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.tabGroup.setChecked(0);
		activity.showHotList();
	}
}
