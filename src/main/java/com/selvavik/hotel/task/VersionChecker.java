/*
 * Starts a version check as soon as it is built. It runs VersionFetchTask through TaskExecutor,
 * showing a progress dialog if requested, and attaches VersionCheckCallback to handle the result.
 * The fields hold the settings and dialog state that the callback and listeners read later.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.protocol.model.CheckVersionBean;
import com.selvavik.hotel.widget.CustomAlertDialog;

public final class VersionChecker {

    boolean showProgress;
    boolean showResultToast;
    Context context;
    CustomAlertDialog dialog;
    /**
     * Never set to true in this class; VersionCheckCallback reads it to decide whether to skip the
     * up-to-date branch.
     */
    boolean dialogShowing;

    public VersionChecker(Context context, boolean showProgress, boolean showResultToast) {
        dialogShowing = false;
        this.context = context;
        this.showProgress = showProgress;
        this.showResultToast = showResultToast;
        VersionFetchTask version = new VersionFetchTask(this.context, "获取更新中...");
        version.showDialog = this.showProgress;
        TaskExecutor.getInstance().execute(version);
        // The result listener is attached after the task is handed to the executor.
        version.addResultListener(new VersionCheckCallback(this));
    }

    /**
     * Gives the dialog its title and the update button. Callers add the cancelable setting, the
     * content text and any negative button.
     */
    final void setupUpdateDialog(CustomAlertDialog dialog, int force, CheckVersionBean bean) {
        dialog.setTitle("软件升级");
        dialog.setPositiveButton("马上更新", new UpdateClickListener(this, bean, dialog, force));
    }
}
