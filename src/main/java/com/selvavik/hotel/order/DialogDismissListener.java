/*
 * Dialog button handler that closes the dialog whose button was pressed, for any button index
 * passed in.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

final class DialogDismissListener extends ButtonClickListener {

    final OrderDetailActivity activity;

    DialogDismissListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
