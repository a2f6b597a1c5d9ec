/*
 * TextWatcher referencing the name settings activity; none of its three callbacks does anything
 * when text changes. The byte-taking constructor passes only the activity through to the private
 * constructor.
 */
package com.selvavik.hotel.view;

import android.text.Editable;
import android.text.TextWatcher;

final class NameTextWatcher implements TextWatcher {

    final UserInfoNameSettingActivity activity;

    NameTextWatcher(UserInfoNameSettingActivity nameSettingActivity, byte byte0) {
        this(nameSettingActivity);
    }

    private NameTextWatcher(UserInfoNameSettingActivity nameSettingActivity) {
        activity = nameSettingActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {

    }

}
