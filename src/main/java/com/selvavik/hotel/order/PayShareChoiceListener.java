/*
 * Choice dialog handler for the amount to pay. Item 0 sets paySelectFirst to "1" and any other
 * item sets it to "0". In both cases the pay amount is then updated and the dialog dismissed.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

final class PayShareChoiceListener extends ButtonClickListener {
    PayShareChoiceListener(OrderPayActivity orderPayActivity) {
        super();
        activity = orderPayActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == 0) {
            activity.paySelectFirst = "1";
            activity.updatePayAmount();
        } else {
            activity.paySelectFirst = "0";
            activity.updatePayAmount();
        }
        dialogInterface.dismiss();
    }

    final OrderPayActivity activity;
}
