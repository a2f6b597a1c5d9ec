/*
 * Keeps the TextViews of a balance group row; serviceText is filled only when the item layout is
 * inflated.
 */
package com.selvavik.hotel.balance;

import android.widget.TextView;

final class GroupViewHolder {
    final BalanceListAdapter adapter;
    // 第一个条目
    TextView   sourceText;
    TextView   amountText;
    // 第二个条目
    TextView   serviceText;

    GroupViewHolder(BalanceListAdapter adapter){
        this.adapter = adapter;
    }
}
