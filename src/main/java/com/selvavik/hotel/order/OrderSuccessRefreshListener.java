package com.selvavik.hotel.order;

import android.view.View;

final class OrderSuccessRefreshListener
        implements View.OnClickListener {
    final OrderSuccessActivity activity;

    /**
     * Each tap reloads the order through refreshOrder.
     */
    public final void onClick(View view) {
        activity.refreshOrder();
    }

    OrderSuccessRefreshListener(OrderSuccessActivity ordersuccessactivity) {
        super();
        activity = ordersuccessactivity;
    }
}
