/*
 * Applies a balance detail result. Stat 1 stores the detail and shows it. Any other stat, or a
 * null result, shows an error view with a message from the result or from the exception.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.UserBalanceDetail;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

final class UserBalanceDetailCallback implements TaskResultListener {
    final UserBalanceDetailActivity activity;

    UserBalanceDetailCallback(UserBalanceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask task, Exception error) {
        UserBalanceDetail detail = (UserBalanceDetail) result;
        if (detail != null) {
            if (detail.getStat() == 1) {
                // The detail is stored before the content is made visible and showDetail is
                // called.
                this.activity.detail = detail;
                this.activity.setContentVisible(true);
                UserBalanceDetailActivity.showDetail(this.activity);
            } else {
                this.activity.showError(detail.getMsg());
            }
        } else {
            this.activity.showError(ExceptionHandler.handleException(activity, error, false));
        }
    }
}
