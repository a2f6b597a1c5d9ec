package com.selvavik.hotel.view;

import android.view.KeyEvent;
import android.view.View;

/**
 * The keyboard's search (enter) key searches the typed place.
 */
final class SearchKeyListener implements View.OnKeyListener {

	private final SearchPlaceActivity activity;

	SearchKeyListener(SearchPlaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
			activity.searchPlace(activity.placeEditText.getText().toString().trim());
			return true;
		}
		return false;
	}
}
