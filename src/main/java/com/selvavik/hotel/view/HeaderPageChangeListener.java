package com.selvavik.hotel.view;

import android.support.v4.view.ViewPager;

/**
 * Moves the page marks under the deals' header to the shown page.
 */
final class HeaderPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final CheapHotelsActivity activity;

	HeaderPageChangeListener(CheapHotelsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.navigateView.setPage(activity.cheapHotels.getPromotions().size(), position);
	}
}
