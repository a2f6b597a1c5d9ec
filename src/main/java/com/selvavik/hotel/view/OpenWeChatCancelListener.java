/*
 * Dismisses the dialog it is attached to when its button is pressed, and does nothing else.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

final class OpenWeChatCancelListener extends ButtonClickListener {
    final WebViewFragment fragment;

    OpenWeChatCancelListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
