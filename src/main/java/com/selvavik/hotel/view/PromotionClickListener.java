package com.selvavik.hotel.view;

import android.view.View;

/**
 * A tap on the promotion bar opens the promotion it shows.
 */
final class PromotionClickListener implements View.OnClickListener {
    final HotelActivity activity;

    PromotionClickListener(HotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPromotion(activity.promotionBar.getCurrentPromotion());
    }
}
