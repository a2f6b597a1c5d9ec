package com.selvavik.hotel.view;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A page link that is a download (an APK, a file) is handed to the system, which opens it in a
 * browser or a download app; the web view itself does not download.
 */
final class WebViewDownloadListener implements DownloadListener {
    final WebViewFragment fragment;

    WebViewDownloadListener(WebViewFragment fragment, byte unused) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (fragment.getActivity() != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                fragment.startActivity(intent);
            } catch (Exception e) {
                // No app can open the download.
            }
        }
    }
}
