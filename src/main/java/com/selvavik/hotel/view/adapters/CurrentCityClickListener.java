/*
 * Forwards taps on the current-city row to the adapter's cityClickListener, along with the row's
 * displayed text. That listener must be a LocationClickListener, or the cast throws.
 */
package com.selvavik.hotel.view.adapters;

import android.view.View;

import com.selvavik.hotel.view.LocationClickListener;

final class CurrentCityClickListener implements View.OnClickListener {
    final CityExpandableAdapter parent;
    final CharSequence label;

    CurrentCityClickListener(CityExpandableAdapter adapter, CharSequence label) {
        this.parent = adapter;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        ((LocationClickListener) this.parent.cityClickListener).onClickWithText(view, label);
    }
}
