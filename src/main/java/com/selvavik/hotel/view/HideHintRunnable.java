/*
 * Hides the activity's floating overlay text when run and does nothing else, so running it more
 * than once is harmless.
 */
package com.selvavik.hotel.view;

import android.view.View;

/**
 * 关闭浮动提示界面。
 *
 */
final class HideHintRunnable implements Runnable {

    final HighStarLevelProActivity activity;

    HideHintRunnable(HighStarLevelProActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.overlayText.setVisibility(View.GONE);
    }
}
