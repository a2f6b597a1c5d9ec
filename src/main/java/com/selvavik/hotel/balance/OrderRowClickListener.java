/*
 * Opens the order detail screen using the inner id of the adapter's billing. TextUtils.isEmpty
 * treats null and empty alike, so either one makes the tap do nothing.
 */
package com.selvavik.hotel.balance;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.order.OrderDetailActivity;

final class OrderRowClickListener implements View.OnClickListener {
    final BalanceListAdapter adapter;

    OrderRowClickListener(BalanceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(adapter.billing.getInnerId())) {
            OrderDetailActivity.startByOidOnly(adapter.context, adapter.billing.getInnerId());
        }
    }
}
