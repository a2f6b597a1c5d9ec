/*
 * Opens a contact link when the view is tapped. A "tel:" URL goes to the phone dialer and any
 * other URL opens in the in-app web view.
 */
package com.selvavik.hotel.order;

import android.view.View;

import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.WebViewActivity;

final class ContactLinkClickListener implements View.OnClickListener {

    final OrderPayActivity activity;

    final String url;

    ContactLinkClickListener(OrderPayActivity activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

    public final void onClick(View view) {
        // A null URL makes the tap do nothing. substring(4) strips the four-character "tel:"
        // prefix, so "tel:12345" dials "12345".
        if (url != null)
            if (url.startsWith("tel:"))
                ViewUtility.dialPhone(activity, url.substring(4));
            else
                WebViewActivity.start(activity, url);
    }
}
