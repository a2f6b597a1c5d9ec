/*
 * Applies a loaded User to the user center. The result is cast to User: stat 1 calls
 * refreshUserView, any other stat shows the User's message in a toast, and a null result goes to
 * ExceptionHandler with e and R.string.unknow_exception.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.R;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

final class UserCenterLoadCallback implements TaskResultListener {
    final UserCenterActivity activity;

    UserCenterLoadCallback(UserCenterActivity userCenterActivity) {
        activity = userCenterActivity;
    }

    @Override
    public final void onTaskComplete(Object data, AsyncDialogTask task,
                                     Exception e) {
        User user = (User) data;
        // A non-null User with a stat other than 1 ends in a toast rather than the exception
        // handler, so e is read only when no User came back.
        if (user != null) {
            if (user.getStat() == 1) {
                activity.refreshUserView();
            } else {
                ToastUtil.showToast(activity.getActivity(),
                        user.getMsg());
            }
        } else {
            ExceptionHandler.handleException(activity.getActivity(), e,
                    R.string.unknow_exception);
        }
    }
}
