/*
 * Posted by LoginSession.loginAndWait. When run, it builds a quiet "login" task, stores it as the
 * session's loginTask, and executes it with LoginResultCallback reporting back.
 */
package com.selvavik.hotel.webhacker;

import com.selvavik.hotel.task.TaskExecutor;

import java.util.HashMap;

final class LoginTaskRunnable implements Runnable {
    final LoginSession session;
    final boolean showUi;
    final ResultHolder callback;
    final HttpTask loginTask;

    LoginTaskRunnable(final LoginSession session, final boolean showUi,
            final ResultHolder callback, final HttpTask loginTask) {
        this.session = session;
        this.showUi = showUi;
        this.callback = callback;
        this.loginTask = loginTask;
    }

    @Override
    public final void run() {
        this.session.loginTask = HttpTask
                .createQuiet(this.session.activity,
                        "login",
                        this.session.requestCode);
        // Session params are copied into a fresh map; null session params leave it empty.
        HashMap<String, Object> params = new HashMap<String, Object>(3);
        if (this.session.params != null) {
            params.putAll(this.session.params);
        }
        this.session.loginTask.setShowDialog(false);
        // silent follows showUi while the dialog is turned off; taskMode 1 matches the quiet task
        // that startLogin builds.
        this.session.loginTask.silent = this.showUi;
        this.session.loginTask.refreshing = true;
        this.session.loginTask.keepDialog();
        this.session.loginTask.mergeParams(params);
        this.session.loginTask.taskMode = 1;
        this.session.loginTask.callback = new LoginResultCallback(this);
        TaskExecutor.getInstance().execute(this.session.loginTask);
    }
}
