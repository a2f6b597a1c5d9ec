/*
 * Drives the payment countdown on the order screen. Each message 1 rewrites the tip view with the
 * time left until payBeforeDate and queues the next tick one second later. Other message codes are
 * ignored.
 */
package com.selvavik.hotel.order;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.selvavik.hotel.utility.DateTimeUtil;

import java.util.Date;

final class CountdownHandler extends Handler {

    final OrderDetailActivity activity;

    CountdownHandler(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
        default:
            return;
        case 1:
            String remaining = DateTimeUtil.formatDuration(new Date(), this.activity.payBeforeDate);
            // An empty duration counts as expiry: the tip shows the expired text, the order is
            // cancelled and no further tick is queued.
            if (!TextUtils.isEmpty(remaining)) {
                String text = this.activity.tipText.replace("${time}", remaining);
                this.activity.tipView.setText(text);         //设置订单支付剩余时间
                this.activity.handler.sendEmptyMessageDelayed(1, 1000L);
                return;
            }
            this.activity.tipView.setText("订单已失效");
            this.activity.cancelOrder();
        }
    }
}
