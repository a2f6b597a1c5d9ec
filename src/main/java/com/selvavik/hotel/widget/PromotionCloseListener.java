package com.selvavik.hotel.widget;

import android.view.View;

import com.selvavik.hotel.model.HotelPromotion;

import java.util.ArrayList;

/**
 * The bar's close button: remembers the promotions shown as hidden and hides the bar.
 */
final class PromotionCloseListener implements View.OnClickListener {
	final PromotionbarView bar;

	PromotionCloseListener(PromotionbarView bar) {
		this.bar = bar;
	}

	@Override
	public final void onClick(View v) {
		synchronized (bar.promotions) {
			PromotionbarView.saveHiddenPromotions(new ArrayList<HotelPromotion>(bar.promotions));
			bar.promotions.clear();
		}
		bar.clearAndHide();
	}
}
