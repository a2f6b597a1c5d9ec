/*
 * Dialog button handler for the pay screen that dismisses the dialog and then closes the whole pay
 * activity.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

final class OrderPayCancelListener
        extends ButtonClickListener {
    final OrderPayActivity activity;

    OrderPayCancelListener(OrderPayActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.closeActivity();
    }
}
