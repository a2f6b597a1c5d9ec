package com.selvavik.hotel.view;

import android.view.View;
import android.view.animation.Animation;

import com.selvavik.hotel.utility.ViewUtility;

/**
 * The title bar has slid away: the search bar takes the top and the keyboard opens on it.
 */
final class SearchBarHideAnimListener implements Animation.AnimationListener {

	private final SearchPlaceActivity activity;

	SearchBarHideAnimListener(SearchPlaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.topView.setVisibility(View.VISIBLE);
		activity.bottomView.setVisibility(View.GONE);
		ViewUtility.focusAndShowKeyboard(activity, activity.placeEditText);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
