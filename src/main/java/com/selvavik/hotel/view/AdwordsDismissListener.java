/*
 * Forwards a PopupWindow dismiss event to the static Adwords_Siz.dismissPopupWindow for the owning
 * screen.
 */
package com.selvavik.hotel.view;

import android.widget.PopupWindow;

final class AdwordsDismissListener implements PopupWindow.OnDismissListener {
    final Adwords_Siz adwords;

    AdwordsDismissListener(Adwords_Siz adwords) {

        this.adwords = adwords;
    }

    @Override
    public final void onDismiss() {
        Adwords_Siz.dismissPopupWindow(adwords);
    }
}
