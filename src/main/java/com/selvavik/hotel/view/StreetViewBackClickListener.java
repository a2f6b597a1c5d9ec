/*
 * Closes the street view screen when the back view is clicked.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class StreetViewBackClickListener implements View.OnClickListener {

    private final StreetViewActivity activity;

    StreetViewBackClickListener(StreetViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.closeActivity();
    }
}
