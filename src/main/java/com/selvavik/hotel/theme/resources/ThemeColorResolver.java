package com.selvavik.hotel.theme.resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Looks up a themed resource by name; a name the app does not have falls back to the default.
 */
public final class ThemeColorResolver {
	static final int DEFAULT_TEXT_COLOR = 0xFF333333;

	public static Drawable resolveDrawable(Context context, String name, int fallbackRes) {
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		return context.getResources().getDrawable(id != 0 ? id : fallbackRes);
	}

	public static int resolveColor(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
		return id != 0 ? context.getResources().getColor(id) : DEFAULT_TEXT_COLOR;
	}
}
