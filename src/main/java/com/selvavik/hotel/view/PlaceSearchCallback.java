package com.selvavik.hotel.view;

import com.selvavik.hotel.handler.TaskCallback;
import com.selvavik.hotel.model.PlaceSuggestion;

/**
 * The places found while typing: kept for the same keyword later, and shown if still current.
 */
final class PlaceSearchCallback implements TaskCallback {

	private final SearchPlaceActivity activity;

	PlaceSearchCallback(SearchPlaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearchResult(Object obj, Exception e) {
		PlaceSuggestion suggestion = (PlaceSuggestion) obj;
		activity.addRecentPlace(suggestion);
		activity.applySuggestion(suggestion);
	}
}
