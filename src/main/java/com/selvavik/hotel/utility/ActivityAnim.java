/*
 * Applies enter and exit animations to activity transitions through the platform's
 * pending-transition override, using fixed left and right animation pairs. The Context overloads
 * do nothing unless the context is an Activity. Every path ends in the single guarded Activity
 * overload, which logs failures rather than throwing.
 */
package com.selvavik.hotel.utility;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.selvavik.hotel.view.R;

/**
 * <p>Animate activity transitions</p>
 */
public final class ActivityAnim {

	public static void overrideTransition(Activity context, int showAnim, int dismissAnim) {
		// The override only takes effect when called right after startActivity or finish. Any
		// exception it throws is logged and swallowed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			try {
				context.overridePendingTransition(showAnim, dismissAnim);
			} catch (Exception e) {
				LogUtil.logDebug("ActivityAnimate", e.toString());
			}
		}
	}
	
	public static void overrideTransition(Context context, int showAnim, int dismissAnim) {
		if (context instanceof Activity) {
			overrideTransition((Activity)context, showAnim, dismissAnim);
		}
	}
	
	public static void enterFromRight(Activity context) {
		overrideTransition(context, R.anim.activity_right_show, R.anim.activity_right_dismiss);
	}
	
	public static void enterFromLeft(Activity context) {
		overrideTransition(context, R.anim.activity_left_show, R.anim.activity_left_dismiss);
	}
	
	public static void enterFromLeftIfActivity(Context context) {
		if (context instanceof Activity) {
			enterFromLeft((Activity)context);
		}
	}
	
	/**
	 * Entering slides from the left, while exit slides from the right.
	 */
	public static void enter(Context context) {
		enterFromLeftIfActivity(context);
	}

	public static void exit(Activity context) {
		enterFromRight(context);
	}

}
