/*
 * On any received broadcast, logs an error-level line and finishes the held InnActivity; the
 * intent's action and extras are not examined, so which broadcasts arrive depends on how the
 * receiver is registered.
 */
package com.selvavik.hotel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvavik.hotel.utility.LogUtil;

final class ExitBroadcastReceiver extends BroadcastReceiver {
    final InnActivity activity;

    ExitBroadcastReceiver(InnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        LogUtil.logError("HuoliActivity", "receive exit brodcast");
        activity.finish();
    }
}
