/*
 * Caches the name, message and logo views of one business row, so AdwordsSizAdapter can reuse them
 * across recycled rows.
 */
package com.selvavik.hotel.view;

import android.widget.TextView;

import com.selvavik.hotel.widget.RemoteImageView;

public final class AdwordsSizViewHolder {
    final AdwordsSizAdapter adapter;
    public TextView name;
    public TextView message;
    public RemoteImageView image;

    public AdwordsSizViewHolder(AdwordsSizAdapter adapter) {
        this.adapter = adapter;
    }
}
