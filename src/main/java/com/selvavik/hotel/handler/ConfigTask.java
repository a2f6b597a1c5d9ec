package com.selvavik.hotel.handler;

import android.content.Context;

import com.selvavik.hotel.model.SearchParams;
import com.selvavik.hotel.task.StartInfoTask;
import com.selvavik.hotel.task.TaskExecutor;

/**
 * Asks the server for the app's start-up config (/system/v1/iamcoming); a page the server names
 * is opened.
 */
public final class ConfigTask {

    public ConfigTask(Context context) {
    }

    /** The map screen's start: the same request, its parameters marked by the screen. */
    public ConfigTask(Context context, SearchParams params) {
        this(context);
    }

    public void execute() {
        TaskExecutor.getInstance().execute(new StartInfoTask());
    }
}
