/*
 * Click handler that calls closeActivity on the ID card settings activity it holds; the clicked
 * view is not read.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class IdcardCancelListener implements View.OnClickListener {
    final UserInfoIdcardSettingActivity activity;

    IdcardCancelListener(UserInfoIdcardSettingActivity idcardSettingActivity) {
        activity = idcardSettingActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.closeActivity();
    }
}
