package com.selvavik.hotel.view;

import android.view.View;

/**
 * Shows the hotels found on the map as a list (request code 8 brings the list's pick back).
 */
final class ListClickListener implements View.OnClickListener {
    final HotelActivity activity;

    ListClickListener(HotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HotelListActivity.launchWithFunnels(activity, activity.hotelResult, activity.checkInDate,
                activity.mapMode, activity.searchOption.city, activity.getCurrentLocation(),
                activity.searchOption.filters);
    }
}
