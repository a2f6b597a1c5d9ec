package com.selvavik.hotel.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reports a quick left-to-right swipe, which closes the old-generation screens.
 */
public class HotelGestureDetector extends GestureDetector.SimpleOnGestureListener {

    private final float minDistance;
    private final float minVelocity;

    public HotelGestureDetector(HuoliActivity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        minDistance = 100 * density;
        minVelocity = 200 * density;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = Math.abs(e2.getY() - e1.getY());
        return dx > minDistance && dx > 2 * dy && velocityX > minVelocity;
    }
}
