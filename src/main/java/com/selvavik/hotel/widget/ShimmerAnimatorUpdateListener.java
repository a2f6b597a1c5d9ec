/*
 * Update listener that moves a ShimmerFrameLayout's gradient mask in a straight line. It clamps
 * the animated fraction to 0..1 and interpolates x and y between the maskTranslation start and end
 * points.
 */
package com.selvavik.hotel.widget;

import com.nineoldandroids.animation.ValueAnimator;

final class ShimmerAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ShimmerFrameLayout shimmer;

    ShimmerAnimatorUpdateListener(ShimmerFrameLayout shimmerFrameLayout) {
        super();
        shimmer = shimmerFrameLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator update) {
        float dx = (float) 1.0d;
        // E.g. fraction 0.25 from x 0 to 200 gives 50; values outside 0..1 are pinned to the ends.
        float radius = Math.max(0.0F, Math.min(dx, ((Float) update.getAnimatedValue()).floatValue()));
        ShimmerFrameLayout.setGradientX(shimmer, (int)(shimmer.maskTranslation.fromX * (dx - radius) +
                shimmer.maskTranslation.toX * radius));
        ShimmerFrameLayout.setGradientY(shimmer, (int)(shimmer.maskTranslation.fromY * (dx - radius) +
                shimmer.maskTranslation.toY * radius));
    }
}
