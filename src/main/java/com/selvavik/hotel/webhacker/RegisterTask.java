package com.selvavik.hotel.webhacker;

import android.content.Context;

import com.selvavik.hotel.task.TaskExecutor;

import java.util.Map;

/**
 * Runs a chain-site action (such as "register") with the form's values in the background; the
 * listener gets the result on the main thread.
 */
public final class RegisterTask {
    final HttpTask task;

    private RegisterTask(HttpTask task) {
        this.task = task;
    }

    public static RegisterTask create(Context context, String action, int type) {
        return new RegisterTask(HttpTask.create(context, action, type));
    }

    public void setParams(Map<String, Object> params) {
        task.mergeParams(params);
    }

    public void setListener(HttpTaskCallback listener) {
        task.setCallback(listener);
    }

    public void executeTask() {
        TaskExecutor.execute(task);
    }
}
