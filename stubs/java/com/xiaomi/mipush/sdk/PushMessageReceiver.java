// Stand-in for the Xiaomi push SDK receiver (a push service, not rebuilt): a broadcast with a
// "command" extra is a command result, any other is a pass-through message whose fields are the
// intent's extras (messageId, title, description, content, notified, extra bundle).
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (extras.containsKey("command")) {
            onCommandResult(context, new MiPushCommandMessage(extras.getString("command"), extras.getLong("resultCode")));
        } else {
            onReceiveMessage(context, new MiPushMessage(extras));
        }
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
