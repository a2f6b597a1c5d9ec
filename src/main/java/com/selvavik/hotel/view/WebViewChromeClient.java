/*
 * Mirrors page loading in the fragment's UI. Progress below 100 shows the progress bar and sets
 * its value, and 100 fills the bar and hides it. Each received page title becomes the title bar
 * text, and the first non-empty title is also kept as the fragment's backTitle.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebViewChromeClient extends WebChromeClient {
    final WebViewFragment fragment;

    WebViewChromeClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        if (newProgress < 100) {

            if (fragment.progressBar.getVisibility() == View.GONE) {
                fragment.progressBar.setVisibility(View.VISIBLE);
            }

            fragment.progressBar.setProgress(newProgress);

        } else {
            fragment.progressBar.setProgress(100);
            fragment.progressBar.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        fragment.titleBar.setCenterText(title);
        // Set only while backTitle is empty, so once a non-empty title is stored, later pages do
        // not replace it.
        if (TextUtils.isEmpty(fragment.backTitle)) {
            fragment.backTitle = title;
        }
    }
}
