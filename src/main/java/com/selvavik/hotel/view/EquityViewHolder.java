/*
 * Caches the title and info views of one equity row, so getView skips repeated findViewById
 * lookups.
 */
package com.selvavik.hotel.view;

import android.view.ViewGroup;
import android.widget.TextView;

final class EquityViewHolder {
    final EquityListAdapter adapter;
    ViewGroup infoView;
    TextView titleView;

    EquityViewHolder(EquityListAdapter adapter) {
        this.adapter = adapter;
    }
}
