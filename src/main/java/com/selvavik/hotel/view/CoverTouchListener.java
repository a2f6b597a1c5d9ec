package com.selvavik.hotel.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the cover image skips the wait and opens the main screen.
 */
final class CoverTouchListener implements View.OnTouchListener {

    private final CoverPageActivity activity;

    CoverTouchListener(CoverPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !activity.navigated) {
            activity.skipHandler.removeMessages(0);
            CoverPageActivity.navigateMain(activity);
        }
        return true;
    }
}
