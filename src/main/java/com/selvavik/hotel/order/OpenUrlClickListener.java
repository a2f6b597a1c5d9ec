/*
 * Click listener that opens a URL, fixed when the listener is built, in WebViewActivity from the
 * order confirmation activity.
 */
package com.selvavik.hotel.order;

import android.view.View;

import com.selvavik.hotel.view.WebViewActivity;

final class OpenUrlClickListener implements View.OnClickListener{

    final String url;
    final OrderConfirmActivity activity;  
    
    OpenUrlClickListener(OrderConfirmActivity activity, String url)
    {
        this.activity = activity;
        this.url = url;
    }

    public final void onClick(View view)
    {
        WebViewActivity.start(activity, url);
    }

}
