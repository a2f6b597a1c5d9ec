/*
 * Button handler for the bind success dialog. It closes the withdraw activity, reached through the
 * WithdrawAuthCallback that created it, and reads neither dialog nor which.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

final class WithdrawAuthDialogListener extends ButtonClickListener {
    final WithdrawAuthCallback callback;

    WithdrawAuthDialogListener(WithdrawAuthCallback withdrawAuthCallback) {
        callback = withdrawAuthCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callback.activity.closeActivity();

    }

}
