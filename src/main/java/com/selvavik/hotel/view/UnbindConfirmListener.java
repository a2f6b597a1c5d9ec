/*
 * Confirm button listener that calls unbindCard on the detail activity and then dismisses the
 * dialog; the which value of the click is ignored.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

final class UnbindConfirmListener extends ButtonClickListener {
    final MemberCardDetailActivity activity;

    UnbindConfirmListener(MemberCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.unbindCard();
        dialog.dismiss();
    }
}
