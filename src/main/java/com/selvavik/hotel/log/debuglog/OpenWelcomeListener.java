/*
 * Starts WelcomeActivity in a new task when its row is tapped; this click only launches that
 * screen.
 */
package com.selvavik.hotel.log.debuglog;

import android.content.Intent;
import android.view.View;

import com.selvavik.hotel.view.WelcomeActivity;

final class OpenWelcomeListener implements View.OnClickListener {
    final DebugActivity activity;

    OpenWelcomeListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
