/*
 * Supplies list rows as a count and one string per position.
 */
package com.selvavik.hotel.widget;

public interface ItemSource {

	public int getCount();

	public String getItem(int position);
}
