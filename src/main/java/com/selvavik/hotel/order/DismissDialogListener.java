/*
 * Negative-button handler for the cancel-failure dialog built by CancelOrderCallback; it only
 * closes the dialog and leaves the order unchanged.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

final class DismissDialogListener extends ButtonClickListener {
    final CancelOrderCallback parent;

    DismissDialogListener(CancelOrderCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
