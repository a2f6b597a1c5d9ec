/*
 * Column names of a hotel list table in a single shared array, starting with the BaseColumns _ID
 * key.
 */
package com.selvavik.hotel.data;

import android.provider.BaseColumns;

public final class HotelListColumns implements BaseColumns {

	public static String[] COLUMNS = new String[] { _ID, "hid", "radiusId",
			"name", "hotelGroup", "address", "latitude", "longtitude",
			"status", "minPrice", "minpriceDec", "tags", "kflq_act", "logo",
			"rate", "sv", "act", "pt", "rt", "canBookLine" };
}
