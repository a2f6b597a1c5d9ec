/*
 * Keeps the title and value TextViews of a balance child row, so recycled rows skip findViewById.
 */
package com.selvavik.hotel.balance;

import android.widget.TextView;

final class ChildViewHolder {
    final BalanceListAdapter adapter;
    // 子条目
    TextView titleText;
    TextView valueText;
    
    ChildViewHolder(BalanceListAdapter adapter){
        this.adapter = adapter;
    }
}
