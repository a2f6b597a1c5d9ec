package com.selvavik.hotel.balance;

import android.view.View;

/**
 * Empty listener: the row is clickable, but a click has no effect.
 */
final class AmountRowClickListener implements View.OnClickListener {
    final BalanceListAdapter adapter;

    AmountRowClickListener(BalanceListAdapter adapter2) {
        adapter = adapter2;
    }

    @Override
    public final void onClick(View v) {
    }

}
