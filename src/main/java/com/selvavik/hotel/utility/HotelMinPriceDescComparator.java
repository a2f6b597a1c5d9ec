/*
 * Orders hotels by status descending, then by minimum price descending, still placing hotels
 * without a price after priced ones.
 */
package com.selvavik.hotel.utility;

import android.text.TextUtils;

import com.selvavik.hotel.model.Hotel;

import java.util.Comparator;

final class HotelMinPriceDescComparator implements Comparator {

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
			final String price1 = hotel1.getMinPrice();
			final String price2 = hotel2.getMinPrice();

			// Empty-price handling matches the ascending comparator, so unpriced hotels stay last
			// in both orders.
			if (TextUtils.isEmpty(price1)) {
				result = TextUtils.isEmpty(price2) ? 0 : 1;
			} else {
				if (TextUtils.isEmpty(price2)) {
					result = TextUtils.isEmpty(price1) ? 0 : -1;
				} else {

					final String amount1 = price1.replace("", "").replace("", "");
					final String amount2 = price2.replace("", "").replace("", "");

					final int value1 = Integer.parseInt(amount1);
					// Subtracting in reverse flips the order: 120 and 95 give -25, so the 120
					// hotel comes first; non-integer prices throw NumberFormatException.
					result = Integer.parseInt(amount2) - value1;
				}
			}
		}
		return result;
	}

}
