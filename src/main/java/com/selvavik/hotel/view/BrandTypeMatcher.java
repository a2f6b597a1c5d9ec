/*
 * ItemMatcher that returns 0 when a HotelCard item's brand type equals the model's string form and
 * -1 otherwise, so it only tells equal from not equal; items must be HotelCard.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.utility.ItemMatcher;

final class BrandTypeMatcher implements ItemMatcher {
    final MemberCardActivity activity;

    BrandTypeMatcher(MemberCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object item, Object model) {
        return TextUtils.equals(((HotelCard) item).getBrandType(), model.toString()) ? 0 : -1;
    }
}
