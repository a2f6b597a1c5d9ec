package com.selvavik.hotel.utility;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * The shared easing of the slide animations: fast start, slowing to the end.
 */
public final class InterpolatorUtils {
    public static final Interpolator interpolator = new DecelerateInterpolator();

    private InterpolatorUtils() {
    }
}
