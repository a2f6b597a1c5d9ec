package com.selvavik.hotel.view;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * One row per found place name.
 */
final class SearchedPlacesAdapter extends ArrayAdapter<String> {

	SearchedPlacesAdapter(Context context, SearchedPlacesList list) {
		super(context, android.R.layout.simple_list_item_1, list.placeNames);
	}
}
