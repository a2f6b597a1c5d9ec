package com.selvavik.hotel.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Follows a WheelView's scroller: MESSAGE_SCROLL steps a fling and then snaps to the nearest row,
 * MESSAGE_JUSTIFY steps that snap and then stops.
 */
final class WheelHandler extends Handler {
    static final int MESSAGE_SCROLL = 0;
    static final int MESSAGE_JUSTIFY = 1;
    final WheelView wheel;

    WheelHandler(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public final void handleMessage(Message msg) {
        wheel.scroller.computeScrollOffset();
        int currY = wheel.scroller.getCurrY();
        int delta = wheel.scrollStart - currY;
        wheel.scrollStart = currY;
        if (delta != 0) {
            wheel.doScroll(delta);
        }
        // Near the end of a fling the remaining way is left to the snap.
        if (Math.abs(currY - wheel.scroller.getFinalY()) < 1) {
            wheel.scroller.forceFinished(true);
        }
        if (!wheel.scroller.isFinished()) {
            sendEmptyMessage(msg.what);
        } else if (msg.what == MESSAGE_SCROLL) {
            wheel.finishScrolling();
        } else {
            wheel.stopScrolling();
        }
    }
}
