/*
 * Handles the "update now" button by starting DownloadApkService with the version bean, then
 * cancelling the dialog.
 */
package com.selvavik.hotel.task;

import android.content.DialogInterface;
import android.content.Intent;

import com.selvavik.hotel.protocol.model.CheckVersionBean;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.widget.ButtonClickListener;
import com.selvavik.hotel.widget.CustomAlertDialog;

final class UpdateClickListener extends ButtonClickListener {

    final VersionChecker checker;
    final CheckVersionBean bean;
    final CustomAlertDialog dialog;
    /**
     * Value of force from the version check; 1 leads to the exit path after the download starts.
     */
    final int forceLevel;

    UpdateClickListener(VersionChecker checker, CheckVersionBean bean, CustomAlertDialog dialog,
            int force) {
        this.checker = checker;
        this.bean = bean;
        this.dialog = dialog;
        forceLevel = force;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(InnmallApp.getInstance(), DownloadApkService.class);
        intent.putExtra("bean", bean);
        // The service is started from the application context, so it does not depend on the
        // dialog's context.
        InnmallApp.getInstance().startService(intent);
        dialog.cancel();
        // When force is 1, location updates are stopped and an exit broadcast is sent after the
        // download service starts.
        if (forceLevel == 1) {
            InnmallApp application = InnmallApp.getInstance();
            application.locationClient.stopLocating();
            application.sendBroadcast(new Intent("com.selvavik.hotel.view.HotelApp.exit"));
        }
    }
}
