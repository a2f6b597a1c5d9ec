/*
 * Reloads the user center through the activity on each click.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class UsersCenterClickListener implements View.OnClickListener {

    final UsersCenterActivity activity;

    private UsersCenterClickListener(UsersCenterActivity activity) {
        this.activity = activity;
    }

    // Lets the activity create this listener despite the private constructor.
    UsersCenterClickListener(UsersCenterActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onClick(View v) {
        activity.loadUserCenter();
    }
}
