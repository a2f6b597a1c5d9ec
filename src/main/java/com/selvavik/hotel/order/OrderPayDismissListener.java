/*
 * Dialog button handler that only dismisses the dialog. Unlike the cancel handler, it leaves the
 * pay activity open.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

final class OrderPayDismissListener extends ButtonClickListener {

    final OrderPayActivity activity;

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    OrderPayDismissListener(OrderPayActivity activity) {
        super();
        this.activity = activity;
    }
}
