package com.selvavik.hotel.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Recounts the rows and columns of a CustomGridView when a child is added or removed.
 */
final class HierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {

    private final CustomGridView grid;

    HierarchyChangeListener(CustomGridView grid) {
        this.grid = grid;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        grid.updateRowsAndColumns();
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        grid.updateRowsAndColumns();
    }
}
