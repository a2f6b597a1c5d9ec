package com.selvavik.hotel.handler;

import android.content.Context;

import com.selvavik.hotel.data.DataCenter;

/**
 * Refreshes the cached data in the background, then runs the callback on the main thread.
 */
public class DataRefreshTask extends BaseTask<Void, Void, Void> {

    private final Context context;
    private final Runnable callback;

    public DataRefreshTask(Context context, Runnable callback) {
        this.context = context;
        this.callback = callback;
    }

    public void startTask(Void... params) {
        execute(params);
    }

    @Override
    protected Void doInBackground(Void... params) {
        DataCenter.getInstance(context).refresh();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (callback != null) {
            callback.run();
        }
    }
}
