/*
 * Global layout listener that resets the shimmer after every layout pass. It restarts the
 * animation if autoStart is set or the animation was running before the reset.
 */
package com.selvavik.hotel.widget;

import android.view.ViewTreeObserver;

final class ShimmerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ShimmerFrameLayout shimmer;

    ShimmerLayoutListener(ShimmerFrameLayout shimmerFrameLayout) {
        super();
        this.shimmer = shimmerFrameLayout;
    }

    @Override
    public final void onGlobalLayout() {
        boolean shouldLayoutContainer = this.shimmer.animationStarted;
        this.shimmer.resetAll();
        if (shimmer.autoStart || shouldLayoutContainer) {
            shimmer.startShimmerAnimation();
        }
    }
}
