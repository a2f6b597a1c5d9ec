/*
 * Click handler that empties the selected tags, refreshes the list adapter and then updates the
 * count badge. It skips the selection or the adapter when either is null.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.View.OnClickListener;

public final class ClearTagsClickListener implements OnClickListener {

    final HighStarLevelProActivity activity;

    protected ClearTagsClickListener(HighStarLevelProActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.proData != null) {
            this.activity.proData.clear();
        }
        if (this.activity.adapter != null) {
            this.activity.adapter.notifyDataSetChanged();
        }
        activity.updateCountBadge();
    }

}
