package com.selvavik.hotel.utility;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.selvavik.hotel.data.AppConstants;

/**
 * In debug mode, logs every change of an input field's text.
 */
public final class TextWatcherUtil {

    private TextWatcherUtil() {
    }

    public static void addDebugWatcher(EditText editText) {
        if (!AppConstants.isDebugMode) {
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.logDebug("TextWatcher", "text: " + s);
            }
        });
    }
}
