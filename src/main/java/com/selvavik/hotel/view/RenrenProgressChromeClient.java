package com.selvavik.hotel.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the loading progress of the page in the title bar's progress bar.
 */
final class RenrenProgressChromeClient extends WebChromeClient {

	private final RenrenWebViewActivity activity;

	RenrenProgressChromeClient(RenrenWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
		activity.progressBar.setProgress(newProgress);
	}
}
