/*
 * Opens the link attached to a view. A tel: URL dials the number after the prefix, any other URL
 * opens in WebViewActivity, and a null URL does nothing.
 */
package com.selvavik.hotel.order;

import android.view.View;

import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.WebViewActivity;

final class LinkClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    final String url;

    LinkClickListener(OrderDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        if (this.url != null) {
            if (this.url.startsWith("tel:")) {
                // substring(4) drops the four characters of "tel:", so "tel:12345" dials "12345".
                ViewUtility.dialPhone(this.activity, url.substring(4));//tel:
                return;
            }
            WebViewActivity.start(this.activity, url);
        }
    }
}
