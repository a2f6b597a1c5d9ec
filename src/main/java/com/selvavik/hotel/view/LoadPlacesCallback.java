package com.selvavik.hotel.view;

import com.selvavik.hotel.handler.TaskCallback;
import com.selvavik.hotel.model.PlaceSearchResult;

/**
 * The city's places have loaded (null on an error): the screen shows them.
 */
final class LoadPlacesCallback implements TaskCallback {

	private final SearchPlaceActivity activity;

	LoadPlacesCallback(SearchPlaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearchResult(Object obj, Exception e) {
		activity.searchResult = (PlaceSearchResult) obj;
		activity.onPlacesLoaded();
	}
}
