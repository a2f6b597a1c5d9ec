/*
 * Receives the result of the "loginwithui" task started by LoginResultCallback and ends the
 * blocking login flow of LoginSession.loginAndWait.
 */
package com.selvavik.hotel.webhacker;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.view.InnmallApp;

import java.util.Map;

final class LoginCompleteCallback implements HttpTaskCallback {
    final LoginResultCallback parent;

    LoginCompleteCallback(LoginResultCallback loginResultCallback) {
        this.parent = loginResultCallback;
    }

    @Override
    public final void onResult(Map<String, Object> map,
            AsyncDialogTask asyncDialogTask, int status, String message) {
        // Status and extras are copied into the ResultHolder even on failure, so the waiting
        // caller can read them.
        this.parent.parent.callback.status = status;
        this.parent.parent.callback.extras = map;
        if (status == 1 && map != null && map.containsKey("logintype")) {
            this.parent.parent.callback.url = map.get(
                    "logintype").toString();
            WebSession.getInstance(InnmallApp.getInstance(),
                    this.parent.parent.session.requestCode).set(
                    "haveLoginedOnce",
                    "true");
        }
        // This is always the last step; it wakes the thread blocked in loginAndWait whatever the
        // outcome.
        if (this.parent.parent.session.waitForResult &&
                this.parent.parent.session.lock != null) {
            synchronized (this.parent.parent.session.lock) {
                this.parent.parent.session.lock.notifyAll();
            }
        }
    }
}
