package com.selvavik.hotel.view;

import com.selvavik.hotel.prefs.PreferenceUtil;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * Points the user at the brand deals once; after that SHOW_CHEAP_TIP is false.
 */
final class CheapTipRunnable implements Runnable {
    final HotelActivity activity;

    CheapTipRunnable(HotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.lifecycleState == 1) {
            ToastUtil.makeText(activity, "点击“特惠”查看附近的品牌特惠").show();
            PreferenceUtil.setBoolean(activity, "SHOW_CHEAP_TIP", false);
        }
    }
}
