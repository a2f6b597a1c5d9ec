/*
 * Reports a share result to the page by calling the fragment's pending share callback with the
 * held integer value. It then clears the pending callback, so one stored name is called at most
 * once.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.utility.IntHolder;

import java.util.regex.Pattern;

final class JsCallbackRunnable implements Runnable {
    final WebViewFragment fragment;
    final IntHolder result;

    /**
     * Accepts only dotted identifier paths such as app.onShare or $cb, so a value holding quotes,
     * parentheses or spaces is never spliced into the javascript: url.
     */
    private static final Pattern FUNCTION_NAME =
            Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    private static boolean isFunctionName(String name) {
        return name != null && FUNCTION_NAME.matcher(name).matches();
    }

    JsCallbackRunnable(WebViewFragment fragment, IntHolder result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public final void run() {
        if (!fragment.isDetached() && isFunctionName(fragment.pendingShareCallback)) {
            fragment.webView.loadUrl("javascript:"
                    + fragment.pendingShareCallback + "('" + result.value + "')");
        }
        // Cleared even when the call was skipped because the fragment was detached or the name was
        // invalid.
        fragment.pendingShareCallback = "";
    }
}
