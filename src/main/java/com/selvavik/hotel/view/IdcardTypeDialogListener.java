/*
 * Handles a pick in the card type dialog: it writes the picked name from cardNameList into
 * cardTypeInput, stores the type number and closes the dialog with dismissAnimated.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.BottomListDialog;

final class IdcardTypeDialogListener implements DialogInterface.OnClickListener {
    final IdcardTypeClickListener listener;

    IdcardTypeDialogListener(IdcardTypeClickListener idcardTypeClickListener) {
        listener = idcardTypeClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        listener.activity.cardTypeInput.setText(UserInfoIdcardSettingActivity.cardNameList
                .get(which));
        if (which >= 0) {
            // Types start at 1: position 0 becomes cardType 1, and position 3 becomes 4.
            UserInfoIdcardSettingActivity.cardType = which + 1;
        }
        ((BottomListDialog) dialog).dismissAnimated();
    }
}
