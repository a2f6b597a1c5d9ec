package com.selvavik.hotel.order;

import android.view.View;

final class OrderSuccessRefreshListener
        implements View.OnClickListener {
    final OrderSuccessActivity activity;

    /**
     * A tap on the "去支付" button opens the payment page.
     */
    public final void onClick(View view) {
        activity.goToPay();
    }

    OrderSuccessRefreshListener(OrderSuccessActivity activity) {
        super();
        this.activity = activity;
    }
}
