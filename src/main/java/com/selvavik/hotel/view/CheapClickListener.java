package com.selvavik.hotel.view;

import android.view.View;

/**
 * The deals button opens the brand deals of the map's city.
 */
final class CheapClickListener implements View.OnClickListener {
    final HotelActivity activity;

    CheapClickListener(HotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCheapHotels();
    }
}
