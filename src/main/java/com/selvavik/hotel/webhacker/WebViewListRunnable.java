/*
 * When run, opens WebViewActivity on the url with the given controller list and the task's params
 * and account; unlike WebViewRunnable, it registers no waiter.
 */
package com.selvavik.hotel.webhacker;

import com.selvavik.hotel.view.WebViewActivity;

import java.util.ArrayList;

final class WebViewListRunnable implements Runnable {
    final HttpTask task;
    final String url;
    final ArrayList controllers;

    WebViewListRunnable(HttpTask task, String str, ArrayList arrayList) {
        this.task = task;
        this.url = str;
        this.controllers = arrayList;
    }

    @Override
    public final void run() {
        WebViewActivity.startWithControllers(this.task.context, this.url, this.controllers, this.task.params, this.task.accountId, 0);
    }
}
