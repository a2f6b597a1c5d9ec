/*
 * Opens the stored URL in the in-app web view on tap. Unlike the pay screen's contact link
 * handler, it has no null check and no "tel:" branch.
 */
package com.selvavik.hotel.order;

import android.view.View;

import com.selvavik.hotel.view.WebViewActivity;

final class OrderSuccessLinkClickListener
        implements View.OnClickListener {
    final OrderSuccessActivity activity;
    final String url;

    public final void onClick(View view) {
        WebViewActivity.start(activity, url);
    }

    OrderSuccessLinkClickListener(OrderSuccessActivity activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }
}
