package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;

/**
 * Leaves the cover page for the main screen when its delay runs out.
 */
final class SkipHandler extends Handler {

    private final CoverPageActivity activity;

    SkipHandler(CoverPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.navigated) {
            CoverPageActivity.navigateMain(activity);
        }
    }
}
