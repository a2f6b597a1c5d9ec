/*
 * Handler holding the InnmallApp instance; handleMessage switches on msg.what and has no cases, so
 * no message triggers any action.
 */
package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;

final class AppHandler extends Handler {
    final InnmallApp app;

    AppHandler(InnmallApp app) {
        this.app = app;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        }
    }
}
