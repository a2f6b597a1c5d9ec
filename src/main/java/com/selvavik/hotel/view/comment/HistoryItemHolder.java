package com.selvavik.hotel.view.comment;

import android.widget.TextView;

/**
 * Row views kept in the row's tag by HistoryTagAdapter.
 */
final class HistoryItemHolder {
    final HistoryTagAdapter adapter;
    TextView tagText;

    HistoryItemHolder(HistoryTagAdapter adapter, byte unused) {
        this.adapter = adapter;
    }
}
