/*
 * When run, registers the task's waiter for WebViewActivity, then opens the url there with no
 * controllers, passing the task's params and account.
 */
package com.selvavik.hotel.webhacker;

import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.WebViewActivity;

final class WebViewRunnable implements Runnable {
    final HttpTask task;
    final String url;

    WebViewRunnable(HttpTask task, String str) {
        this.task = task;
        this.url = str;
    }

    @Override
    public final void run() {
        InnmallApp.getInstance().registerService(this.task.waiter, WebViewActivity.class);
        WebViewActivity.startWithControllers(this.task.context, this.url, null,
                this.task.params, this.task.accountId, 0);
    }
}
