/*
 * Logs the usercenter_bingbi event on each click, then opens a web view screen on the mycoinurl
 * value of the Sixforfive instance given at construction.
 */
package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.SixForFive.Sixforfive;
import com.selvavik.hotel.log.EventLogger;

final class CoinUrlClickListener implements View.OnClickListener {

    final UsersCenterActivity activity;
    final Sixforfive sixforfive;

    CoinUrlClickListener(UsersCenterActivity activity, Sixforfive sixforfive) {
        this.activity = activity;
        this.sixforfive = sixforfive;
    }

    @Override
    public final void onClick(View v) {
        EventLogger.onEvent("usercenter_bingbi");
        WebViewActivity.start(activity, sixforfive.mycoinurl);
    }
}
