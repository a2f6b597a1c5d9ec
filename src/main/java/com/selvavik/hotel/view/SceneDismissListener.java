/*
 * Clears the scene's waiting-for-location flag whenever the related dialog is closed, whether it
 * was cancelled or closed any other way.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

final class SceneDismissListener implements DialogInterface.OnDismissListener {

    private final SceneActivity activity;

    SceneDismissListener(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.waitingLocation=false;
    }
}
