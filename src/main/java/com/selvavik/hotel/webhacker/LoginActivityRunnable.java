/*
 * When run, registers the task's waiter for BaseFormActivity, then starts HotelLoginActivity with
 * the task's context, account, params and order plus the given data string.
 */
package com.selvavik.hotel.webhacker;

import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.view.BaseFormActivity;
import com.selvavik.hotel.webhacker.view.HotelLoginActivity;

final class LoginActivityRunnable implements Runnable {
    final HttpTask task;
    final String data;

    LoginActivityRunnable(HttpTask task, String str) {
        this.task = task;
        this.data = str;
    }

    @Override
    public final void run() {
        InnmallApp.getInstance().registerService(this.task.waiter,
                BaseFormActivity.class);
        HotelLoginActivity.start(this.task.context, this.task.accountId,
                this.task.params, this.data, this.task.order);
    }
}
