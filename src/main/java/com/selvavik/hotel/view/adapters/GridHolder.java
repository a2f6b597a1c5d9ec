/*
 * Holds the grid of the hot-tag child built by HighProExpandableAdapter.
 */
package com.selvavik.hotel.view.adapters;

import com.selvavik.hotel.widget.GridNoScrollView;

final class GridHolder {
    GridNoScrollView grid;

    GridHolder() {
        super();
    }
}
