/*
 * Caches a sort row's label and check icon so that SortAdapter.getView skips repeated view
 * lookups.
 */
package com.selvavik.hotel.view.adapters;

import android.widget.TextView;

import com.selvavik.hotel.app.photo.view.CheckableImageView;

final class SortViewHolder {

    TextView sortText;
    CheckableImageView checkIcon;

    SortViewHolder() {
        super();
    }
}
