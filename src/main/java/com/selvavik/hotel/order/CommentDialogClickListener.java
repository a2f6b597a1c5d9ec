/*
 * Click handler that opens CommentDialog for the current order, passing the order's getHid and
 * getOutOid values read at click time.
 */
package com.selvavik.hotel.order;

import android.view.View;

import com.selvavik.hotel.view.comment.CommentDialog;

final class CommentDialogClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    CommentDialogClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CommentDialog.start(activity, activity.order.getHid(), activity.order.getOutOid());
    }
}
