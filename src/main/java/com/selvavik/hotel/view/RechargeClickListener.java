/*
 * Starts the recharge flow on the balance screen. A click opens the payment method picker, and
 * RechargePayCallback continues once a method is chosen.
 */
package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.pay.PaySelector;

final class RechargeClickListener implements View.OnClickListener {
    /**
     * Package-visible so that the recharge callbacks can reach the activity through their parent
     * chain.
     */
    final UserBalanceActivity activity;

    RechargeClickListener(UserBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PaySelector.show(this.activity, new RechargePayCallback(this));
    }
}
