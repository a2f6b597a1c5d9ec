/*
 * Finishes the hosting activity once the swipe offset is above 0.98; for example, 0.99 closes the
 * page but exactly 0.98 does not.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.widget.FloatCallback;

/**
 * 滑动关闭当前界面监听器。
 *
 */
final class SwipeCloseListener implements FloatCallback {

    final HotelDetailActivity activity;

    SwipeCloseListener(HotelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOffset(float offset) {
        if (offset > 0.98f) {
            activity.getActivity().finish();
        }
    }
}
