/*
 * When its button is pressed, copies the given text to the clipboard, launches the app with the
 * package name given in the call from the fragment's activity, and dismisses the dialog.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.widget.ButtonClickListener;

final class OpenWeChatDialogListener extends ButtonClickListener {
    final WebViewFragment fragment;
    final String text;

    OpenWeChatDialogListener(WebViewFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The copy comes first, so the text is already on the clipboard when the other app opens.
        CommonUtils.copyToClipboard(text);
        ViewUtility.launchPackage(fragment.getActivity(), "com.tencent.mm");
        dialog.dismiss();
    }
}
