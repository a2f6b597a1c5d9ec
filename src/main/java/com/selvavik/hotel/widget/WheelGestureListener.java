package com.selvavik.hotel.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Drags move a WheelView by the finger's way; flings hand over to its scroller, which
 * WheelHandler then follows.
 */
final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheel;

    WheelGestureListener(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        if (wheel.scrolling) {
            wheel.scroller.forceFinished(true);
            wheel.cancelMessages();
            return true;
        }
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        wheel.startScrolling();
        wheel.doScroll((int) -distanceY);
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (wheel.adapter == null) {
            return true;
        }
        wheel.scrollStart = wheel.currentItem * wheel.getItemHeight() + wheel.scrollOffset;
        int maxY = wheel.cyclic ? 0x7FFFFFFF : wheel.adapter.getItemsCount() * wheel.getItemHeight();
        int minY = wheel.cyclic ? -maxY : 0;
        wheel.scroller.fling(0, wheel.scrollStart, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
        wheel.cancelMessages();
        wheel.handler.sendEmptyMessage(WheelHandler.MESSAGE_SCROLL);
        return true;
    }
}
