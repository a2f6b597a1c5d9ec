package com.selvavik.hotel.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * Marks the room preference as user-selected on any touch and returns false, so the touched view
 * still receives and handles the event.
 */
final class UserTouchListener implements OnTouchListener {

    final HotelDetailActivity activity;

    UserTouchListener(HotelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.preferSelected = true;
        return false;
    }
}
