/*
 * Click handler that finishes the order detail screen by calling closeActivity on each click.
 */
package com.selvavik.hotel.order;

import android.view.View;

final class ReloadViewListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    ReloadViewListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.closeActivity();
    }

}
