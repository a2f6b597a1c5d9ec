/*
 * Plain record of one item's payload, position and selected flag; PositionComparator orders these
 * by position.
 */
package com.selvavik.hotel.widget;

final class ItemEntry {

    boolean selected;
    int position;
    Object data;

}
