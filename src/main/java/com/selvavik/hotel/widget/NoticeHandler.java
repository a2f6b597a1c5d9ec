/*
 * Handler bound to a MainNoticeView whose handleMessage ignores every message it receives.
 */
package com.selvavik.hotel.widget;

import android.os.Handler;
import android.os.Message;

final class NoticeHandler extends Handler {

    final MainNoticeView p;

    NoticeHandler(MainNoticeView p) {
        this.p = p;
    }

    @Override
    public final void handleMessage(Message msg) {
    }

}
