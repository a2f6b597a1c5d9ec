/*
 * Drives the success screen's pay countdown. Message 1 fills countdownTip with the time left,
 * shows it and schedules itself again one second later. When no time is left, it shows a fixed
 * expiry text and stops, without closing the screen or marking the order.
 */
package com.selvavik.hotel.order;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.selvavik.hotel.utility.DateTimeUtil;

import java.util.Date;

final class OrderSuccessTimerHandler
        extends Handler {
    final OrderSuccessActivity activity;

    OrderSuccessTimerHandler(OrderSuccessActivity activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 1:
                // An empty tip template or a missing countdown view ends the chain here, because
                // no next tick is scheduled.
                if (TextUtils.isEmpty(activity.countdownTip) || activity.countdownView == null)
                    break;
                String s = DateTimeUtil.formatDuration(new Date(), activity.payBeforeDate);
                if (!TextUtils.isEmpty(s)) {
                    String s1 = activity.countdownTip.replace("${time}", s);
                    activity.countdownView.setText(s1);
                    activity.handler.sendEmptyMessageDelayed(1, 1000L);
                } else {
                    // No new tick is scheduled here, so the countdown ends on this message.
                    activity.countdownView.setText("\u8BA2\u5355\u5DF2\u5931\u6548");
                }
                break;
        }
    }
}
