/*
 * Handles a user-info task for the user center. Stat 1 refreshes the activity's user info and then
 * opens UserInfoActivity; any other stat shows the server's message as a toast. A null result
 * sends the exception to the common error handler with the unknown-exception text.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.R;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

final class UserInfoOpenCallback implements TaskResultListener {

    final UsersCenterActivity activity;

    UserInfoOpenCallback(UsersCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask task,
                                     Exception e) {
        // A null result passes the cast and reaches the error branch.
        User data = (User) result;
        if (data != null) {
            if (data.getStat() == 1) {
                // The refresh runs before the info screen starts.
                activity.refreshUserInfo();
                UserInfoActivity.start((Context) activity);
            } else {
                ToastUtil.showToast(activity, data.getMsg());
            }
        } else {
            ExceptionHandler.handleException(activity, e,
                    R.string.unknow_exception);
        }
    }
}
