package com.selvavik.hotel.order;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.PayOptions;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

final class PayOptionsCallback implements TaskResultListener {
    final OrderPayActivity activity;

    PayOptionsCallback(OrderPayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTaskComplete(Object arg, AsyncDialogTask task, Exception exception) {
        // A null result means the task failed, and its exception becomes the shown message.
        PayOptions payOptions = (PayOptions) arg;
        if (payOptions != null) {
            // Stat 1 is success: the options are stored and shown, and the content replaces the
            // loading view. Any other stat shows the server message.
            if (payOptions.getStat() == 1) {
                activity.payOptions = payOptions;
                activity.showPayOptions();
                activity.showContent();
            } else {
                activity.showError(payOptions.getMsg());
            }
        } else {
            activity.showError(ExceptionHandler
                    .handleException(activity, exception, false));
        }
    }
}
