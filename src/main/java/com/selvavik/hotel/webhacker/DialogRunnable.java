/*
 * When run, shows the message as a long toast in the owning task's context, so it can be posted to
 * another thread.
 */
package com.selvavik.hotel.webhacker;

import com.selvavik.hotel.widget.ToastUtil;

final class DialogRunnable implements Runnable {
    final HttpTask owner;
    final String message;

    DialogRunnable(HttpTask httpTask, String msg) {
        this.owner = httpTask;
        this.message = msg;
    }

    @Override
    public final void run() {
        ToastUtil.makeToast(this.owner.context, this.message,
                ToastUtil.lengthLong).show();
    }
}
