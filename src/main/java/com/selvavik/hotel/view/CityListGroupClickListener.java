/*
 * Consumes every group-header click by returning true, so a tap never collapses or expands a group
 * and the groups stay as CityListHandler expanded them.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.widget.ExpandableListView;

final class CityListGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CityListActivity activity;

    CityListGroupClickListener(CityListActivity activity) {

        this.activity = activity;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view, final int groupPosition, long id) {
        return true;
    }
}
