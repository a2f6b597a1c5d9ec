package com.selvavik.hotel.data;

import com.selvavik.hotel.model.Hotels;
import com.selvavik.hotel.view.HotelSearchActivity;

/**
 * Hotels fetched successfully event
 */
public final class HotelsFetchedEvent {
	/**
	 * The search options travel with the result, so receivers can tell which request it answers.
	 */
	public Hotels hotels;
	public HotelSearchActivity.SearchOption searchOption;

	/**
	 * Constructor
	 * @param hotels Hotels
	 * @param searchOption Hotels result search by the searchOption
	 */
	public HotelsFetchedEvent(Hotels hotels, HotelSearchActivity.SearchOption searchOption) {
		this.hotels = hotels;
		this.searchOption = searchOption;
	}
}
