/*
 * Replaces the static WebUtils.deviceId with a fresh random UUID string on each tap; it only
 * assigns the field and shows no feedback.
 */
package com.selvavik.hotel.log.debuglog;

import android.view.View;

import com.selvavik.hotel.webhacker.WebUtils;

import java.util.UUID;

final class ResetDeviceIdClickListener implements View.OnClickListener{
    final DebugActivity activity;

    ResetDeviceIdClickListener(DebugActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        WebUtils.deviceId = UUID.randomUUID().toString();
    }

}
