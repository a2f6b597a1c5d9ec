package com.selvavik.hotel.view.comment;

import android.widget.TextView;

/**
 * Row views kept in the row's tag by TagGroupAdapter.
 */
final class GroupItemHolder {
    final TagGroupAdapter adapter;
    TextView titleText;

    GroupItemHolder(TagGroupAdapter adapter, byte unused) {
        this.adapter = adapter;
    }
}
