/*
 * Click listener set on the pay-time child row; its onClick body is empty, so taps have no effect.
 */
package com.selvavik.hotel.balance;

import android.view.View;

final class TimeRowClickListener implements View.OnClickListener {
    final BalanceListAdapter adapter;

    TimeRowClickListener(BalanceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
    }

}
