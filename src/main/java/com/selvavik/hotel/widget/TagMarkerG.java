/*
 * Memberless marker interface; implementing classes need to provide nothing.
 */
package com.selvavik.hotel.widget;

public interface TagMarkerG {
}
