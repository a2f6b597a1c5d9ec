package com.selvavik.hotel.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Routes taps on a SwipeLayout: a single tap can close it, and a double tap is always reported as
 * handled.
 */
final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SwipeLayout layout;

    SwipeGestureListener(SwipeLayout swipelayout) {
        super();
        this.layout = swipelayout;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionevent) {
        // Closes only when clickToClose is set and the tap is inside the layout. The tap is never
        // consumed here, because super's result is returned.
        if (layout.clickToClose && layout.isTouchInside(motionevent)) {
            layout.close();
        }
        return super.onSingleTapUp(motionevent);
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionevent) {
        if (layout.listener != null) {
            View view = layout.getCurrentBottomView();
            layout.refresh();
            if (view == null || motionevent.getX() <= (float) view.getLeft() || motionevent.getX() >= (float) view.getRight() || motionevent.getY() <= (float) view.getTop() || motionevent.getY() >= (float) view.getBottom()) {
                EmptyCallbackMarker emptycallbackmarker = layout.listener;
            } else {
                EmptyCallbackMarker emptycallbackmarker1 = layout.listener;
            }
        }
        // Consumes every double tap, even when no listener is set.
        return true;
    }
}
