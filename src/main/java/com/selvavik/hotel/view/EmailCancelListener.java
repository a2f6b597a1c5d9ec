/*
 * Click handler that calls closeActivity on the email settings activity passed to its constructor;
 * the clicked view is not read.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class EmailCancelListener implements View.OnClickListener {
    final UserInfoEmailSettingActivity activity;

    EmailCancelListener(UserInfoEmailSettingActivity userInfoEmailSettingActivity) {
        activity = userInfoEmailSettingActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.closeActivity();
    }
}
