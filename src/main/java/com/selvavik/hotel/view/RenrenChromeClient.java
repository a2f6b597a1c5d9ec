package com.selvavik.hotel.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Uses the title of the loaded page as the screen's title.
 */
final class RenrenChromeClient extends WebChromeClient {

	private final RenrenWebViewActivity activity;

	RenrenChromeClient(RenrenWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.setTitle(title);
	}
}
