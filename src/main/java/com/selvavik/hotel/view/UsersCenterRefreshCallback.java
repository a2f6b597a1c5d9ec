/*
 * Applies a user refresh result to the user center. Stat 1 makes the activity refresh its user
 * info, any other stat shows the returned message as a toast, and a null result passes the task's
 * exception to the common handler with the unknown-exception string.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.R;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

final class UsersCenterRefreshCallback implements TaskResultListener {

    final UsersCenterActivity activity;

    UsersCenterRefreshCallback(UsersCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskComplete(Object result,
                                     AsyncDialogTask task, Exception e) {
        // A null result casts to null, so a failed task with no result reaches the error branch.
        User user = (User) result;
        if (user != null) {
            if (user.getStat() == 1) {
                activity.refreshUserInfo();
            } else {
                ToastUtil.showToast(activity, user.getMsg());
            }
        } else {
            ExceptionHandler.handleException(
                    activity, e, R.string.unknow_exception);
        }
    }
}
