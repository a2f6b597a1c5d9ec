package com.selvavik.hotel.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the page inside the screen's WebView.
 */
final class RenrenWebViewClient extends WebViewClient {

	private final RenrenWebViewActivity activity;

	RenrenWebViewClient(RenrenWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return RenrenWebViewActivity.loadUrlInView(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(android.view.View.GONE);
	}
}
