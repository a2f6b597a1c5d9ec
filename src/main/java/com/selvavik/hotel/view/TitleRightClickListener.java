package com.selvavik.hotel.view;

import android.view.View;

/**
 * The list icon on the right of the map's title bar shows the found hotels as a list.
 */
final class TitleRightClickListener implements View.OnClickListener {
    final HotelActivity activity;

    TitleRightClickListener(HotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ListClickListener(activity).onClick(v);
    }
}
