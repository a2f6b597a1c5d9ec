/*
 * Orders hotels by status descending, then by score descending, with hotels lacking a score placed
 * last.
 */
package com.selvavik.hotel.utility;

import android.text.TextUtils;

import com.selvavik.hotel.model.Hotel;

import java.util.Comparator;

final class HotelScoreComparator implements Comparator {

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
			final String score1 = hotel1.getScore();
			final String score2 = hotel2.getScore();

			if (TextUtils.isEmpty(score2)) {
				result = TextUtils.isEmpty(score1) ? 0 : -1;
			} else {
				if (TextUtils.isEmpty(score1)) {
					result = TextUtils.isEmpty(score2) ? 0 : 1;
				} else {

					// Scores compare as strings, not numbers: "4.5" comes before "4.0", but "10"
					// sorts after "9" because '1' is less than '9'.
					result = score2.compareTo(score1);
				}
			}
		}
		return result;
	}

}
