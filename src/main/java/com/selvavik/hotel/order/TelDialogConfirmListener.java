/*
 * Confirm-button handler for a phone dialog: it opens the dialer with the number given at
 * construction, then closes the dialog.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.widget.ButtonClickListener;

final class TelDialogConfirmListener extends ButtonClickListener {

    final OrderDetailActivity activity;
    final String telNumber;

    TelDialogConfirmListener(OrderDetailActivity activity, String telNumber) {
        this.activity = activity;
        this.telNumber = telNumber;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The number is passed on as given; unlike LinkClickListener, no tel: prefix is stripped
        // here.
        ViewUtility.openDialer(this.activity, telNumber);
        dialogInterface.dismiss();
    }

}
