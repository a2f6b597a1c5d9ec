/*
 * Dialog button listener that opens the phone login screen with the stored context and then
 * dismisses the dialog; ExceptionHandler uses it for the confirm button of the expired-login
 * prompt.
 */
package com.selvavik.hotel.http.exception;

import android.content.Context;
import android.content.DialogInterface;

import com.selvavik.hotel.view.PhoneLoginCommitActivity;
import com.selvavik.hotel.widget.ButtonClickListener;

/**
 * 异常点击处理
 */
final class LoginRetryClickListener extends ButtonClickListener {

    final Context context;

    LoginRetryClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PhoneLoginCommitActivity.launch(context);
        dialog.dismiss();
    }

}
