/*
 * Confirm button listener for the detail screen: reloads user info with loadUserInfo(true), then
 * dismisses the dialog; the which value of the click is ignored.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

final class LoginConfirmListener extends ButtonClickListener {
    final MemberCardDetailActivity activity;

    LoginConfirmListener(MemberCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.loadUserInfo(true);
        dialog.dismiss();
    }
}
