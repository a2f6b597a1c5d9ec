/*
 * Gesture callbacks for SwipeLayout. A single tap inside the layout closes it when clickToClose is
 * set. A double tap refreshes the layout and checks whether the touch fell within the current
 * bottom view.
 */
package com.selvavik.hotel.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SwipeLayout layout;

    SwipeGestureListener(SwipeLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        if (layout.clickToClose && layout.isTouchInside(event)) {
            layout.close();
        }
        // The base implementation returns false, so the tap is not reported as consumed.
        return super.onSingleTapUp(event);
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        if (layout.listener != null) {
            View view = layout.getCurrentBottomView();
            layout.refresh();
            // The comparisons are strict, so a touch exactly on an edge counts as outside; a null
            // bottom view also counts as outside.
            if (view == null || event.getX() <= (float) view.getLeft() || event.getX() >= (float) view.getRight() || event.getY() <= (float) view.getTop() || event.getY() >= (float) view.getBottom()) {
                EmptyCallbackMarker emptycallbackmarker = layout.listener;
            } else {
                EmptyCallbackMarker emptycallbackmarker1 = layout.listener;
            }
        }
        // The double tap is always reported as consumed, whether or not a listener is set.
        return true;
    }
}
