/*
 * Handler that nudges its horizontal scroll view on message 1, moving the scroll position 10
 * pixels toward the start, so a scrollX of 120 becomes 110; other messages are ignored.
 */
package com.selvavik.hotel.widget;

import android.os.Handler;
import android.os.Message;

final class HorizonScrollHandler extends Handler {
    private final InnHorizonScrollView scrollView;

    HorizonScrollHandler(InnHorizonScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                scrollView.scrollTo(scrollView.getScrollX() - 10, 0);
                break;
            default:
                break;
        }
    }
}
