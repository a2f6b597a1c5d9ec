package com.selvavik.hotel.view.comment;

import android.widget.TextView;

/**
 * Row views kept in the row's tag by TagGroupAdapter.
 */
final class ChildItemHolder {
    final TagGroupAdapter adapter;
    TextView tagText;

    ChildItemHolder(TagGroupAdapter adapter, byte unused) {
        this.adapter = adapter;
    }
}
