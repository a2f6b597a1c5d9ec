/*
 * Button listener that only dismisses its dialog; the held detail activity is not touched.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

final class ShareDeclineListener extends ButtonClickListener {
    final MemberCardDetailActivity activity;

    ShareDeclineListener(MemberCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
