/*
 * Click handler that reloads the user center by calling loadData on its activity. The package
 * constructor hands only the activity to the private constructor.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class UserCenterClickListener implements View.OnClickListener {
    final UserCenterActivity activity;

    private UserCenterClickListener(UserCenterActivity userCenterActivity) {
        activity = userCenterActivity;
    }

    UserCenterClickListener(UserCenterActivity userCenterActivity, byte byte0) {
        this(userCenterActivity);
    }

    @Override
    public final void onClick(View v) {
        activity.loadData();
    }
}
