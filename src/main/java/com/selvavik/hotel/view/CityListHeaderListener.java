/*
 * Listener for the floating group header of the city list; onHeaderMeasured receives the header
 * view after it is measured.
 */
package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.widget.FloatingGroupExpandableListView.FloatingGroupHeaderListener;

final class CityListHeaderListener implements FloatingGroupHeaderListener {
    final CityListActivity activity;

    CityListHeaderListener(CityListActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onHeaderMeasured(View view) {
        view.getHeight();
    }
}
