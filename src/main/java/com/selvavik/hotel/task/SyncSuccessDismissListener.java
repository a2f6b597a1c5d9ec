/*
 * Default dialog button listener that only dismisses the dialog it was clicked in.
 */
package com.selvavik.hotel.task;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

final class SyncSuccessDismissListener extends ButtonClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
