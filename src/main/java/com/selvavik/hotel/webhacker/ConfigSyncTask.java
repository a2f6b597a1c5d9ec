/*
 * Runs the parent HttpTask's downloadConfigUpdates in the background and then wakes every thread
 * waiting on the shared ExceptionHolder. A failure is stored in the holder's error field before
 * the wake-up, so a woken waiter checks error to tell success from failure.
 */
package com.selvavik.hotel.webhacker;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.task.BaseTask;

/**
 * 在后台执行 HttpTask 的处理，结束后唤醒在 ExceptionHolder 上等待的线程
 *
 */
final class ConfigSyncTask extends BaseTask {

    final HttpTask parentTask;
    final JSONObject params;
    final ExceptionHolder result3;

    /**
     * @param httpTask
     * @param params
     * @param result 保存异常并用于通知等待线程
     */
    ConfigSyncTask(HttpTask httpTask, JSONObject params,
            ExceptionHolder result) {
        this.parentTask = httpTask;
        this.params = params;
        this.result3 = result;
    }

    @Override
    protected final void onPreExecute() {}

    @Override
    protected final Object doInBackground() {
        try {
            this.parentTask.downloadConfigUpdates(params);
        } catch (Exception e) {
            synchronized (this.result3) {
                this.result3.error = e;
            }
        }

        // The notify runs whether or not the download threw, so a waiter is released after this
        // task ends either way.
        synchronized (this.result3) {
            try {
                this.result3.notifyAll();
            } catch (Exception ex) {}
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {}
}
