package com.selvavik.hotel.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the loading progress of the page in the title bar's progress bar.
 */
final class NiupaiWebChromeClient extends WebChromeClient {

	private final NiupaiWebViewActivity activity;

	NiupaiWebChromeClient(NiupaiWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.titleProgress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
		activity.titleProgress.setProgress(newProgress);
	}
}
