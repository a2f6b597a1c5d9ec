package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;

/**
 * A tap on the splash image opens the page it advertises.
 */
final class SplashClickListener implements View.OnClickListener {

    private final Main main;
    private final String targetUrl;

    SplashClickListener(Main main, String targetUrl) {
        this.main = main;
        this.targetUrl = targetUrl;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(targetUrl)) {
            WebViewActivity.start(main, targetUrl);
        }
    }
}
