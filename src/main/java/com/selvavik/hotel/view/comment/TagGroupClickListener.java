package com.selvavik.hotel.view.comment;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * The groups stay expanded: a tap on a group title is consumed instead of collapsing it.
 */
final class TagGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final TagListActivity activity;

    TagGroupClickListener(TagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
