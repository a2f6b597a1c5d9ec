/*
 * Applies the loaded User to the user info screen, or shows an error there. A non-null result is
 * drawn with fillViews and then stored in the static currentUser. With no result,
 * ExceptionHandler.handleException turns e into a message string that showError displays.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

final class UserInfoLoadCallback implements TaskResultListener {
    final UserInfoActivity activity;

    UserInfoLoadCallback(UserInfoActivity userInfoActivity) {
        activity = userInfoActivity;
    }

    @Override
    public final void onTaskComplete(Object data, AsyncDialogTask task,
                                     Exception e) {

        User user = (User) data;
        if (user != null) {
            activity.fillViews(user);
            UserInfoActivity.currentUser = user;
        } else {
            String msg = ExceptionHandler
                    .handleException(activity, e, false);
            activity.showError(msg);
        }
    }
}
