/*
 * Click handler that creates a new UserImagePicker for the user info activity on every click and
 * shows its picker.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class UserInfoClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    UserInfoClickListener(UserInfoActivity userInfoActivity) {
        activity = userInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        new com.selvavik.hotel.utility.UserImagePicker(activity).showPicker();
    }

}
