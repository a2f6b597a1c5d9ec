package com.selvavik.hotel.webhacker;

import com.selvavik.hotel.task.AsyncDialogTask;

import java.util.Map;

/**
 * Hands the result of the "loginwithui" task on to the listener of the login flow.
 */
final class LoginResultForwarder implements HttpTaskCallback {
    final LoginFlowCallback flow;
    final HttpTask task;

    LoginResultForwarder(LoginFlowCallback flow, HttpTask task) {
        this.flow = flow;
        this.task = task;
    }

    @Override
    public final void onResult(Map<String, Object> map, AsyncDialogTask asyncDialogTask, int status, String message) {
        if (status == 1 && map != null && map.containsKey("logintype")) {
            WebSession.getInstance(task.context == null ? com.selvavik.hotel.view.InnmallApp.getInstance() : task.context,
                    flow.session.requestCode).set("haveLoginedOnce", "true");
        }
        if (flow.callback != null) {
            flow.callback.onResult(task, map, message);
        }
    }
}
