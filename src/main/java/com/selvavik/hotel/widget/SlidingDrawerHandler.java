/*
 * Handler that forwards message code 1000 to SlidingDrawer.animateOnMessage for its drawer and
 * ignores all other messages.
 */
package com.selvavik.hotel.widget;

import android.os.Handler;
import android.os.Message;

final class SlidingDrawerHandler extends Handler {
    final SlidingDrawer drawer;

    private SlidingDrawerHandler(SlidingDrawer slidingDrawer) {
        // The no-argument Handler constructor binds to the constructing thread's looper, so
        // messages run on that thread.
        super();
        this.drawer = slidingDrawer;
    }

    SlidingDrawerHandler(SlidingDrawer slidingDrawer, byte marker) {
        this(slidingDrawer);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000: {
                SlidingDrawer.animateOnMessage(drawer);
                break;
            }

            default: {
                break;
            }
        }
    }

}
