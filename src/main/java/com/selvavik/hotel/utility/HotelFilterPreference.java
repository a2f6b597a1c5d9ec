package com.selvavik.hotel.utility;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.util.AttributeSet;

import com.selvavik.hotel.view.HotelFilter;

/**
 * Preference that, on click, runs the default click handling and then opens the HotelFilter
 * activity.
 */
public class HotelFilterPreference extends Preference {

	public HotelFilterPreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public HotelFilterPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onClick() {
		super.onClick();
		Intent intent = new Intent(getContext(), HotelFilter.class);
		// No FLAG_ACTIVITY_NEW_TASK is set, so this relies on the preference's context being an
		// Activity.
		getContext().startActivity(intent);
	}
}
