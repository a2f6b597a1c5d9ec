/*
 * Click handler for the transparent backdrop of BottomListDialog: a tap there runs the animated
 * dismiss instead of closing the dialog at once.
 */
package com.selvavik.hotel.widget;

import android.view.View;

final class BottomListBackgroundListener implements View.OnClickListener {
    final BottomListDialog dialog;

    BottomListBackgroundListener(BottomListDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismissAnimated();
    }
}
