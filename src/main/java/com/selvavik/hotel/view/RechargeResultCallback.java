/*
 * Last link of the recharge chain. After a successful payment it refreshes the balance screen and
 * shows a progress text.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.pay.PayResultListener;

final class RechargeResultCallback extends PayResultListener {

    final RechargePayCallback parent;

    RechargeResultCallback(RechargePayCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onPayResult(boolean success) {
        if (success) {
            // The activity is reached through two parents: this callback's parent, then the click
            // listener. A failed payment causes no refresh.
            UserBalanceActivity.refreshBalance(this.parent.parent.activity, true, "正在刷新...");
        }
    }
}
