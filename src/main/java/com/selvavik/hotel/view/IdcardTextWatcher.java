/*
 * TextWatcher tied to the ID card settings activity; its before, on and after callbacks take no
 * action. The package-level constructor hands only the activity to the private constructor, which
 * keeps it in the activity field.
 */
package com.selvavik.hotel.view;

import android.text.Editable;
import android.text.TextWatcher;

final class IdcardTextWatcher implements TextWatcher {

    final UserInfoIdcardSettingActivity activity;

    IdcardTextWatcher(UserInfoIdcardSettingActivity idcardSettingActivity,
                      byte byte0) {
        this(idcardSettingActivity);
    }

    private IdcardTextWatcher(UserInfoIdcardSettingActivity idcardSettingActivity) {
        activity = idcardSettingActivity;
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
