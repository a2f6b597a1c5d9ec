/*
 * Handles taps on a city group header by only clearing the tapped view's focus;
 * CityExpandableAdapter.getGroupView installs it on each header.
 */
package com.selvavik.hotel.view.adapters;

import android.view.View;

final class GroupClickListener implements View.OnClickListener {
    final CityExpandableAdapter parent;

    GroupClickListener(CityExpandableAdapter adapter) {
        this.parent = adapter;
    }

    @Override
    public final void onClick(View view) {
        view.clearFocus();
    }
}
