/*
 * Handles the quiet "login" task that LoginTaskRunnable runs in the blocking flow. On success it
 * stores the "logintype" value as the ResultHolder url and wakes the waiter. On failure with
 * showUi and loginRequired both false, it starts a "loginwithui" task unless this task was
 * cancelled. Every other outcome just wakes the waiter.
 */
package com.selvavik.hotel.webhacker;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;

import java.util.Map;

final class LoginResultCallback implements HttpTaskCallback {
    final LoginTaskRunnable parent;

    LoginResultCallback(LoginTaskRunnable loginTaskRunnable) {
        this.parent = loginTaskRunnable;
    }

    @Override
    public final void onResult(Map<String, Object> map,
            AsyncDialogTask asyncDialogTask, int status, String message) {
        if (status == 1 && map != null && map.containsKey("logintype")) {
            this.parent.callback.url = map.get("logintype").toString();
            if (this.parent.session.waitForResult &&
                    this.parent.session.lock != null) {
                synchronized (this.parent.session.lock) {
                    this.parent.session.lock.notifyAll();
                }
            }
        } else if (!this.parent.showUi &&
                !this.parent.session.loginRequired) {
            if (asyncDialogTask == null || !asyncDialogTask.isCancelled()) {
                // The waiter is not woken here; LoginCompleteCallback does it when the UI login
                // ends, so each path wakes it exactly once.
                HttpTask loginTask = HttpTask.create(
                        this.parent.session.activity,
                        "loginwithui",
                        this.parent.session.requestCode);
                loginTask.addParams(this.parent.session.params);
                // The dialog comes from the task given to LoginTaskRunnable's constructor, not
                // from the session's new quiet task.
                loginTask.setDialog(this.parent.loginTask.getDialog());
                loginTask.keepDialog();
                loginTask.refreshing = true;
                loginTask.callback = new LoginCompleteCallback(this);
                TaskExecutor.getInstance().execute(loginTask);
            } else if (this.parent.session.waitForResult &&
                    this.parent.session.lock != null) {
                synchronized (this.parent.session.lock) {
                    this.parent.session.lock.notifyAll();
                }
            }
        } else if (this.parent.session.waitForResult &&
                this.parent.session.lock != null) {
            synchronized (this.parent.session.lock) {
                this.parent.session.lock.notifyAll();
            }
        }
    }
}
