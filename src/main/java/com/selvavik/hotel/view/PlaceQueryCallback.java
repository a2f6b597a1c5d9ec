package com.selvavik.hotel.view;

import com.selvavik.hotel.handler.TaskCallback;
import com.selvavik.hotel.model.PlaceSuggestion;

/**
 * The places found by the query after a search: shown if the keyword is still current.
 */
final class PlaceQueryCallback implements TaskCallback {

	private final SearchPlaceActivity activity;

	PlaceQueryCallback(SearchPlaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearchResult(Object obj, Exception e) {
		activity.applySuggestion((PlaceSuggestion) obj);
	}
}
