/*
 * On click, lets the page handle going back by calling the fragment's goBackControl JavaScript
 * function when one is set. Otherwise it marks the fragment's engine as cancelled, if there is
 * one, and makes the fragment go back.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;

final class WebViewRetryClickListener implements View.OnClickListener {
    final WebViewFragment fragment;

    WebViewRetryClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(fragment.goBackControl)) {
            fragment.callJs(fragment.goBackControl, null);
        } else {
            // The engine is cancelled before going back, so its work is flagged before the page
            // changes.
            if (fragment.engine != null) {
                fragment.engine.cancelled = true;
            }
            fragment.goBack();
        }
    }
}
