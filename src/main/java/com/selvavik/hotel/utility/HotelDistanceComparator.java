/*
 * Orders hotels by status descending, then by distance ascending when statuses are equal.
 */
package com.selvavik.hotel.utility;

import com.selvavik.hotel.model.Hotel;

import java.util.Comparator;

final class HotelDistanceComparator implements Comparator {

	@Override
	public final int compare(final Object obj1, final Object obj2) {
		int result = -1;
		final Hotel hotel1 = (Hotel) obj1;
		final Hotel hotel2 = (Hotel) obj2;

		final int status = hotel1.getStatus() - hotel2.getStatus();
		if (status > 0) {
			result = -1;
		} else if (status < 0) {
			result = 1;
		} else {
			// Only the integer part of the difference counts, so hotels whose distances differ by
			// less than 1 compare equal.
			result = (int) (hotel1.getDistance() - hotel2.getDistance());
		}

		return result;
	}

}
