/*
 * Handles messages for the fragment: what value 1, which WebViewPageClient sends 150 ms after a
 * page finishes when the type is positive, saves the cookies; other values are ignored.
 */
package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;

final class WebViewRefreshHandler extends Handler {

    final WebViewFragment fragment;

    WebViewRefreshHandler(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                fragment.saveCookies();
                break;
            }
        }
    }
}
