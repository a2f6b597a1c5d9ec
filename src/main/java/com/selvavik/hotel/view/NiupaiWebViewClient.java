package com.selvavik.hotel.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands the links of the page to the screen, which loads them in place.
 */
final class NiupaiWebViewClient extends WebViewClient {

	private final NiupaiWebViewActivity activity;

	NiupaiWebViewClient(NiupaiWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return activity.onUrlLoading(view, url);
	}
}
