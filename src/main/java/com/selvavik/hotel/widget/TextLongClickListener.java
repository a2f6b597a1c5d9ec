package com.selvavik.hotel.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Copies a text view's text to the clipboard on a long press.
 */
final class TextLongClickListener implements View.OnLongClickListener {

    @Override
    public final boolean onLongClick(View v) {
        if (!(v instanceof TextView)) {
            return false;
        }
        ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, ((TextView) v).getText()));
        return true;
    }
}
