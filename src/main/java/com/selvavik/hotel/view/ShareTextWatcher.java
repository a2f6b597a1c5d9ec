package com.selvavik.hotel.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the screen's share text in step with what the user types.
 */
final class ShareTextWatcher implements TextWatcher {

    private final ShareWeiboActivity activity;

    ShareTextWatcher(ShareWeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.shareText = s.toString();
    }
}
