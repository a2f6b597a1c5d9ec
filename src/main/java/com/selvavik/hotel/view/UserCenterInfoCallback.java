/*
 * Handles the user info load started from the user center and opens UserInfoActivity when it
 * succeeds. The result is cast to User. Stat 1 refreshes the user center views and then starts
 * UserInfoActivity from activity.getActivity(). Any other stat shows the server's message in a
 * toast. A null result goes to ExceptionHandler with the exception and R.string.unknow_exception.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.R;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

final class UserCenterInfoCallback implements TaskResultListener {
    final UserCenterActivity activity;

    UserCenterInfoCallback(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskComplete(Object data, AsyncDialogTask task,
                                     Exception e) {
        User user = (User) data;
        if (user != null) {
            if (user.getStat() == 1) {
                activity.refreshUserView();
                UserInfoActivity.start(activity.getActivity());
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
