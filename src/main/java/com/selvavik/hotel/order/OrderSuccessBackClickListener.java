/*
 * Back-button handler for the order success screen that closes that activity when tapped.
 */
package com.selvavik.hotel.order;

import android.view.View;

final class OrderSuccessBackClickListener
        implements View.OnClickListener {

    final OrderSuccessActivity activity;

    OrderSuccessBackClickListener(OrderSuccessActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.closeActivity();
    }
}
