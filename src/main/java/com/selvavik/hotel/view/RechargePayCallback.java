/*
 * Second link of the recharge chain. It starts a payment request for the chosen method and hands
 * the outcome to RechargeResultCallback.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.pay.PayMethodCallback;
import com.selvavik.hotel.pay.PayRequest;

final class RechargePayCallback implements PayMethodCallback {

    final RechargeClickListener parent;

    RechargePayCallback(RechargeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onPayMethodSelected(String payMethod) {
        // The activity is reached through the parent click listener, which holds it.
        new PayRequest(this.parent.activity, payMethod, new RechargeResultCallback(this)).start();
    }
}
