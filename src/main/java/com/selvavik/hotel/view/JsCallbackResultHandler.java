/*
 * Turns the result of a page-started HTTP task into a JavaScript callback on the fragment. Unless
 * the error code is 200, it removes the passcodeImage entry from the result map, converts the map
 * to JSON, URL-encodes it as UTF-8 and passes it to the named callback. An error code of 1 on the
 * register action also marks the fragment as newly registered.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.webhacker.HttpTaskCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

final class JsCallbackResultHandler implements HttpTaskCallback {

    final WebViewFragment fragment;
    final String action;
    final String callback;

    JsCallbackResultHandler(WebViewFragment fragment,
                            String action, String callback) {
        this.fragment = fragment;
        this.action = action;
        this.callback = callback;
    }

    @Override
    public final void onResult(Map<String, Object> result,
                               AsyncDialogTask task, int errorCode, String errorMsg) {
        // An error code of 200 sends nothing back to the page.
        if (errorCode != 200) {

            // Stays empty when the map is null, when JSON conversion gives null or when encoding
            // fails, so the callback still runs, with an empty argument.
            String jsResult = "";
            if (result != null) {
                if (errorCode == 1) {
                    if (TextUtils.equals(action, "register")) {
                        fragment.newRegister = true;
                    }
                }
                // Removing passcodeImage before serializing keeps that entry out of the string
                // sent to the page; the caller's map is changed too.
                result.remove("passcodeImage");
                Object fresult = JSON.toJSON(result);
                if (fresult != null) {
                    try {
                        jsResult = URLEncoder.encode(fresult.toString(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                }
            }
            fragment.callJs(callback, jsResult);
        }
    }
}
