/*
 * Payment result listener for the pay screen. A completed payment makes the pay activity query the
 * order status again; an incomplete one does nothing.
 */
package com.selvavik.hotel.order;

import com.selvavik.hotel.pay.PayResultListener;

final class PayFinishedListener extends PayResultListener {
    final PayResponseHandler handler;

    public void onPayResult(boolean complete) {
        if( complete ) {
            this.handler.activity.queryOrderStatus();
        }
    }

    PayFinishedListener(PayResponseHandler handler) {
        super();
        this.handler = handler;
    }
}
