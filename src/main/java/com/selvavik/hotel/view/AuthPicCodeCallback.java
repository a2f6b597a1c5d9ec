/*
 * Turns the picture-code response into messages for the AuthPic handler. Code 1 carries the image
 * URL when stat is 1 and a URL is present. Code 2 carries the exception text. A failed stat
 * without an exception sends nothing.
 */
package com.selvavik.hotel.view;

import android.os.Message;
import android.text.TextUtils;

import com.selvavik.hotel.protocol.model.AuthPicUrl;
import com.selvavik.hotel.task.ResultCallback;

final class AuthPicCodeCallback implements ResultCallback {
    final AuthPic pic;

    AuthPicCodeCallback(AuthPic pic) {

        this.pic = pic;
    }

    @Override
    public final void onResult(Object result, Exception ex) {
        AuthPicUrl data = (AuthPicUrl) result;
        if (data != null && data.getStat() == 1) {
            if (data.result != null) {
                if (!TextUtils.isEmpty(data.result.codeUrl)) {
                    Message.obtain(pic.handler, 1, data.result.codeUrl).sendToTarget();
                }
            }
        } else if (ex != null) {
            // Falls back to toString when the exception has no message, so the toast gets text.
            Message.obtain(pic.handler, 2, ex.getMessage() != null ? ex.getMessage() : ex.toString()).sendToTarget();
        }
    }
}
