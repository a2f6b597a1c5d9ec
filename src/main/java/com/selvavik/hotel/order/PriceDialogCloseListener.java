/*
 * Click handler that dismisses the price detail dialog; the dialog attaches it to its back area.
 */
package com.selvavik.hotel.order;

import android.view.View;

final class PriceDialogCloseListener implements android.view.View.OnClickListener {

    final PriceDetailDialog dialog;

    PriceDialogCloseListener(PriceDetailDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

}
