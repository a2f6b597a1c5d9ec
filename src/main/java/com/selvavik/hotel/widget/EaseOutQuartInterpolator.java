/*
 * Eases out by returning 1 − (1 − t)^5: t = 0.5 gives 0.96875, t = 1 gives 1.
 */
package com.selvavik.hotel.widget;

import android.view.animation.Interpolator;

final class EaseOutQuartInterpolator implements Interpolator {

    @Override
    public final float getInterpolation(float t) {
        t -= 1.0f;
        return t * (t * t * t * t) + 1.0f;
    }

}
