/*
 * Handles the result of the quiet "login" task started by LoginSession.startLogin. A status of 1
 * with a "logintype" entry marks the session as logged in once and forwards the result to the
 * listener. Any other result starts a "loginwithui" task that reuses the quiet task's dialog and
 * reports through LoginResultForwarder.
 */
package com.selvavik.hotel.webhacker;

import com.selvavik.hotel.order.OrderBuck;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.view.InnmallApp;

import java.util.HashMap;
import java.util.Map;

final class LoginFlowCallback implements HttpTaskCallback {
    final LoginSession session;
    final LoginListener callback;
    final HttpTask loginTask;
    final boolean silent;
    final HashMap loginParams;
    final boolean showDialog;

    LoginFlowCallback(LoginSession loginSession, LoginListener resultCallback,
            HttpTask loginTask, boolean silent2,
            HashMap loginParams, boolean autologin) {
        this.session = loginSession;
        this.callback = resultCallback;
        this.loginTask = loginTask;
        this.silent = false;
        this.loginParams = loginParams;
        this.showDialog = true;
    }

    @Override
    public final void onResult(Map<String, Object> map, AsyncDialogTask asyncDialogTask, int status, String message) {
        if (status == 1 && map != null && map.containsKey("logintype")) {
            WebSession.getInstance(InnmallApp.getInstance(), this.session.requestCode).set("haveLoginedOnce", "true");
            if (this.callback != null) {
                this.callback.onResult(this.loginTask, map, message);
            }
        } else if (this.silent) {
            if (this.callback != null) {
                this.callback.onResult(this.loginTask, map, message);
            }
        } else {
            // A new task is built instead of rerunning the quiet one. It carries the original
            // params and, when an order exists, an OrderBuck built from the session's order,
            // hotel, room and book params.
            HttpTask loginTask2 = HttpTask.create(this.session.activity, "loginwithui", this.session.requestCode);
            if (this.loginParams != null) {
                loginTask2.mergeParams(this.loginParams);
            }

            if (this.session.order != null) {
                OrderBuck orderBuck = new OrderBuck();
                orderBuck.order = this.session.order;
                orderBuck.hotel = this.session.hotel;
                orderBuck.room = this.session.room;
                orderBuck.bookParams = this.session.bookParams;
                loginTask2.order = orderBuck;
            }
            // The finished task's dialog is handed over, so asyncDialogTask must be non-null on
            // this path.
            loginTask2.setDialog(asyncDialogTask.getDialog());
            loginTask2.setShowDialog(this.showDialog);
            loginTask2.keepDialog();
            loginTask2.silent = this.silent;
            loginTask2.callback = new LoginResultForwarder(this, loginTask2);
            TaskExecutor.getInstance().execute(loginTask2);
        }
    }
}
