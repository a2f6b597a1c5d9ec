package com.selvavik.hotel.utility;

public interface ItemMatcher<T> {
	/**
	 * Compare an item with a query object, 0 means matched
	 */
	int compare(T item, Object questioner);
}
