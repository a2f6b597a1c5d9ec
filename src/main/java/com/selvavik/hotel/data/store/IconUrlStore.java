package com.selvavik.hotel.data.store;

import android.content.Context;

import com.selvavik.hotel.prefs.PreferenceUtil;

/**
 * The address of the user's own "my position" icon on the map; empty until one is kept.
 */
public final class IconUrlStore {

	private IconUrlStore() {
	}

	public static String getIconUrl(Context context) {
		return PreferenceUtil.getString(context, "my_position_icon", "");
	}
}
