/*
 * Tracks the welcome pages. Each selection updates the page indicator and cancels the pending skip
 * runnable, and reaching the last page schedules it again for 4500 ms later.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.widget.PageChangeCallback;

final class WelcomePageListener implements PageChangeCallback {
    final WelcomeActivity activity;

    WelcomePageListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float offset) {
        // Do nothing.
    }

    @Override
    public final void onPageSelected(int position) {
        activity.navigateView.setPage(WelcomeActivity.BG_IMAGES.length, position);
        // Removing first means leaving the last page cancels the timer, and returning to it
        // restarts the full 4500 ms.
        activity.handler.removeCallbacks(activity.skipRunnable);
        // With BG_IMAGES of length 3, only position 2 schedules the skip.
        if (position == WelcomeActivity.BG_IMAGES.length - 1) {
            activity.handler.postDelayed(activity.skipRunnable, 4500);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
