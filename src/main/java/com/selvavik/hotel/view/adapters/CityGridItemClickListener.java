package com.selvavik.hotel.view.adapters;

import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.view.SearchResultClickListener;

import java.util.List;

/**
 * Forwards grid taps together with the list the grid shows, so the tapped position picks its city.
 * gridClickListener must be a SearchResultClickListener.
 */
final class CityGridItemClickListener implements AdapterView.OnItemClickListener {
    final CityExpandableAdapter parent;
    final List cities;

    CityGridItemClickListener(CityExpandableAdapter adapter, List cities) {
        this.parent = adapter;
        this.cities = cities;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ((SearchResultClickListener) this.parent.gridClickListener).onItemClickWithResults(adapterView, view, position, id, this.cities);
    }
}
