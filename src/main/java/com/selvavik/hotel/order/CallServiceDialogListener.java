/*
 * Positive-button handler for the cancel-failure dialog: it resolves a service phone number for
 * the current order, opens the dialer with it and then closes the dialog.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.selvavik.hotel.utility.HotelUtils;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.HttpTaskConfigManager;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.widget.ButtonClickListener;

final class CallServiceDialogListener extends ButtonClickListener {
    final CancelOrderCallback parent;

    CallServiceDialogListener(CancelOrderCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String tel = parent.activity.order.getTel400();
        // An empty order tel400 falls back to the tel400 value in the config of the channel bound
        // to the prefix of the order's getHid.
        if (TextUtils.isEmpty(tel))
        {
            String prefix = HotelUtils.getPrefix(parent.activity.order.getHid());
            tel = HttpTaskConfigManager.getInstance(InnmallApp.getInstance()).
                getConfig(TypeUtils.getBindChannel(prefix)).getString("tel400");
        }
        ViewUtility.openDialer(this.parent.activity, tel);
        // The dialog is closed only after the dialer has been opened.
        dialog.dismiss();
    }
}
