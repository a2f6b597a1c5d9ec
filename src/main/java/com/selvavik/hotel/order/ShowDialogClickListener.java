/*
 * Click handler that builds a new OrderShareDialog for the activity's current order and shows it
 * on every click.
 */
package com.selvavik.hotel.order;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    ShowDialogClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        new OrderShareDialog(activity, this.activity.order).show();
    }

}
