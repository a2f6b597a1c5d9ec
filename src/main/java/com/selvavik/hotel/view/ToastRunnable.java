/*
 * Runnable that shows a short toast with the stored message, using the application as context, so
 * it can be posted and run later.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.widget.ToastUtil;

final class ToastRunnable implements Runnable {
    final InnmallApp app;
    final String message;

    ToastRunnable(InnmallApp app, String message) {
        this.app = app;
        this.message = message;
    }

    @Override
    public final void run() {
        ToastUtil.makeToast(this.app, this.message, ToastUtil.lengthShort).show();
    }
}
