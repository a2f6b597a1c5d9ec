package com.selvavik.hotel.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * The title bar is back: the search is left, its text and results cleared.
 */
final class SearchBarShowAnimListener implements Animation.AnimationListener {

	private final SearchPlaceActivity activity;

	SearchBarShowAnimListener(SearchPlaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.searchbarUnable.setVisibility(View.VISIBLE);
		activity.placeEditText.setText("");
		activity.hideSoftInput();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
