/*
 * Click handler for the order action button; each click calls the activity's payNow, whatever view
 * was tapped.
 */
package com.selvavik.hotel.order;

import android.view.View;

final class OrderActionClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    OrderActionClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.payNow();
    }

}
