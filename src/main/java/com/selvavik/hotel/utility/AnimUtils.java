package com.selvavik.hotel.utility;

import android.app.Activity;

/**
 * Enter and exit transitions of the older screens.
 */
public final class AnimUtils {
	private AnimUtils() {
	}

	public static void enterAnim(Activity activity) {
		ActivityAnim.enterFromLeft(activity);
	}

	public static void exitAnim(Activity activity) {
		ActivityAnim.enterFromRight(activity);
	}
}
