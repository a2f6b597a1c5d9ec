/*
 * Opens LogActivity on the shared crash log source when its row is tapped, the counterpart of
 * DebugActivity's own handler for the network log.
 */
package com.selvavik.hotel.log.debuglog;

import android.view.View;

final class CrashLogClickListener implements View.OnClickListener {
    final DebugActivity activity;

    CrashLogClickListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LogActivity.start(activity, LogSources.getCrashLogSource());
    }
}
