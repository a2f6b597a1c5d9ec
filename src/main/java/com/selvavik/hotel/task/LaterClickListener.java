/*
 * "Later" button listener for the update dialog, which dismisses the dialog held by its
 * VersionChecker.
 */
package com.selvavik.hotel.task;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

final class LaterClickListener extends ButtonClickListener {

    final VersionChecker checker;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // This dismisses checker.dialog, the dialog VersionCheckCallback stored, not the dialog
        // passed in.
        checker.dialog.dismiss();
    }

    LaterClickListener(VersionChecker checker) {
        this.checker = checker;
    }
}
