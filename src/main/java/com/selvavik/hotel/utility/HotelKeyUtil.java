package com.selvavik.hotel.utility;

/**
 * The keys a hotel id stands under in the favourites: the id itself, and its brand code (its
 * first three digits).
 */
public final class HotelKeyUtil {

	private HotelKeyUtil() {
	}

	public static String getKey(String hotelId) {
		return hotelId;
	}

	public static String getSecondKey(String hotelId) {
		return hotelId == null || hotelId.length() < 3 ? hotelId : hotelId.substring(0, 3);
	}
}
