/*
 * Orders ItemEntry values ascending by position: positions 2 and 5 give 2 − 5 = −3, so 2 sorts
 * first.
 */
package com.selvavik.hotel.widget;

import java.util.Comparator;

final class PositionComparator implements Comparator<ItemEntry> {

    @Override
    public final int compare(ItemEntry item1, ItemEntry item2) {
        return item1.position - item2.position;
    }

}
