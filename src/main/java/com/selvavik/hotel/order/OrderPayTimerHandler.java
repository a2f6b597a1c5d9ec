/*
 * Runs the pay screen's countdown to payBeforeDate. Each message 1 rewrites the tip with the time
 * left and schedules the next tick one second later. When no time is left, the handler marks the
 * order invalid and closes the activity. The chain starts only when something sends message 1 to
 * activity.handler.
 */
package com.selvavik.hotel.order;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.selvavik.hotel.utility.DateTimeUtil;

import java.util.Date;

final class OrderPayTimerHandler
        extends Handler {
    final OrderPayActivity activity;

    OrderPayTimerHandler(OrderPayActivity activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 1:
                // An empty result from DateTimeUtil.formatDuration counts as expired. Otherwise
                // the result replaces every "${time}" in the tip template.
                String s = DateTimeUtil.formatDuration(new Date(), activity.payBeforeDate);
                if (!TextUtils.isEmpty(s)) {
                    String s1 = activity.payBeforeTipText.replace("${time}", s);
                    activity.payBeforeTipView.setText(s1);
                    // Each tick schedules exactly one more tick, one second later. The chain stops
                    // once the else branch runs, because nothing sends message 1 again.
                    activity.handler.sendEmptyMessageDelayed(1, 1000L);
                } else {
                    // Shows a fixed expiry message. orderInvalid is set before closeActivity, so
                    // the flag is already true while the close runs.
                    activity.payBeforeTipView.setText("\u8BA2\u5355\u5DF2\u5931\u6548");
                    activity.orderInvalid = true;
                    activity.closeActivity();
                }
                break;
        }
    }
}
