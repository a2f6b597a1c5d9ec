package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class PromotionsTitleListener implements View.OnClickListener {

	private final HotelPromotionsActivity activity;

	PromotionsTitleListener(HotelPromotionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}
