/*
 * Holds the tag row layout of a child built by HighProExpandableAdapter.
 */
package com.selvavik.hotel.view.adapters;

import com.selvavik.hotel.widget.HighProItemLayout;

final class ItemHolder {
    HighProItemLayout itemLayout;

    ItemHolder() {
        super();
    }
}
