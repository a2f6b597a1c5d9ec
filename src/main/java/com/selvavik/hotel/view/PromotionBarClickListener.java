package com.selvavik.hotel.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.model.HotelPromotion;
import com.selvavik.hotel.widget.PromotionbarView;

/**
 * A screen's promotion bar: opens the page of the promotion it shows.
 */
final class PromotionBarClickListener implements View.OnClickListener {

	private final Activity activity;

	PromotionBarClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HotelPromotion promotion = ((PromotionbarView) v).getCurrentPromotion();
		if (promotion != null && !TextUtils.isEmpty(promotion.getTarget())) {
			WebViewActivity.start(activity, promotion.getTarget());
		}
	}
}
