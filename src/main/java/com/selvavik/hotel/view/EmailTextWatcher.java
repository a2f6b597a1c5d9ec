/*
 * TextWatcher that holds a reference to the email settings activity; none of its callbacks acts on
 * text changes. The package-level constructor passes only the activity on to the private one,
 * which stores it.
 */
package com.selvavik.hotel.view;

import android.text.Editable;
import android.text.TextWatcher;

final class EmailTextWatcher implements TextWatcher {
    final UserInfoEmailSettingActivity activity;

    EmailTextWatcher(UserInfoEmailSettingActivity userInfoEmailSettingActivity, byte ignored) {
        this(userInfoEmailSettingActivity);
    }

    private EmailTextWatcher(UserInfoEmailSettingActivity userInfoEmailSettingActivity) {
        activity = userInfoEmailSettingActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,int count) {

    }

}
