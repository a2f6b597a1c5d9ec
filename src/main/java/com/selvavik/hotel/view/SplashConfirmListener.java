/*
 * Dialog button on the splash screen that retries start-up. It continues and dismisses the dialog
 * only when the network is connected; otherwise the click does nothing.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.widget.ButtonClickListener;

final class SplashConfirmListener extends ButtonClickListener {
    private final SplashActivity activity;

    SplashConfirmListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface inst, int which) {
        if(CommonUtils.isNetworkConnected(this.activity)) {
            this.activity.initAndNavigate();
            inst.dismiss();
        }

    }
}
