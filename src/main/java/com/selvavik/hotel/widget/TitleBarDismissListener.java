/*
 * Click handler that dismisses the PopupWindow it was built with; the TitleBar reference is stored
 * but the click does not use it.
 */
package com.selvavik.hotel.widget;

import android.view.View;
import android.widget.PopupWindow;

final class TitleBarDismissListener implements View.OnClickListener {
    final TitleBar titleBar;
    final PopupWindow popupWindow;

    TitleBarDismissListener(TitleBar titleBar, PopupWindow popupWindow) {
        super();
        this.titleBar = titleBar;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        popupWindow.dismiss();
    }
}
