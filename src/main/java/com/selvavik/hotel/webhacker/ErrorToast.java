package com.selvavik.hotel.webhacker;

import android.app.Activity;
import android.text.TextUtils;

import com.selvavik.hotel.widget.ToastUtil;

import java.util.Map;

/**
 * Shows the error of a chain-site action: the message, else the script's "ErrorMsg", else a generic text.
 */
public final class ErrorToast {

    public static void showError(Activity activity, String message, Map<String, Object> params) {
        if (TextUtils.isEmpty(message) && params != null && params.get("ErrorMsg") != null) {
            message = params.get("ErrorMsg").toString();
        }
        if (TextUtils.isEmpty(message)) {
            message = "操作失败，请稍后重试~";
        }
        ToastUtil.makeToast(activity, message, ToastUtil.lengthLong).show();
    }
}
