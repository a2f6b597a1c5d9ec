/*
 * Click handler that calls closeActivity on the name settings activity it holds, without reading
 * the clicked view.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class NameCancelListener implements View.OnClickListener {
    final UserInfoNameSettingActivity activity;

    NameCancelListener(UserInfoNameSettingActivity nameSettingActivity) {
        activity = nameSettingActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.closeActivity();
    }
}
