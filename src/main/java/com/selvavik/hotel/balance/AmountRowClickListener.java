/*
 * Click listener attached to the remaining-amount child row of BalanceListAdapter; its onClick
 * body is empty, so taps do nothing.
 */
package com.selvavik.hotel.balance;

import android.view.View;

final class AmountRowClickListener implements View.OnClickListener {
    final BalanceListAdapter adapter;

    AmountRowClickListener(BalanceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
    }

}
