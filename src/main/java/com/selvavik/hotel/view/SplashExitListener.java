/*
 * Dialog button on the splash screen that finishes the activity, whichever button index is passed
 * in.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

final class SplashExitListener extends ButtonClickListener {
    private final SplashActivity activity;

    SplashExitListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface inst, int which) {
        this.activity.finish();
    }
}
