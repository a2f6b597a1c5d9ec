/*
 * Loads a url into the fragment, but first, in debug mode, logs the cookies held for the
 * fragment's current url.
 */
package com.selvavik.hotel.view;

import android.webkit.CookieManager;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.utility.LogUtil;

final class CookieLogRunnable implements Runnable {
    final WebViewFragment fragment;
    final String url;

    CookieLogRunnable(WebViewFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void run() {
        if (AppConstants.isDebugMode) {

            // A fragment type of -1 skips the cookie log; the log reads cookies for the fragment's
            // own url, not for the url about to load.
            if (fragment.type != -1) {
                String cookieStr = CookieManager.getInstance().getCookie(fragment.url);
                LogUtil.logDebug("webview", "currentCookies in url:" + fragment.url + "\n" + cookieStr);
            }
        }
        // The load runs whether or not debug mode is on.
        fragment.loadUrl(url);
    }
}
