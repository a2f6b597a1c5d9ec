package com.selvavik.hotel.view;

import android.webkit.DownloadListener;

import com.selvavik.hotel.utility.BrowserUtil;

/**
 * Downloads that the page starts (such as the app's installer) go to the browser.
 */
final class NiupaiDownloadListener implements DownloadListener {

	private final NiupaiWebViewActivity activity;

	NiupaiDownloadListener(NiupaiWebViewActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		BrowserUtil.openUrl(activity, url);
	}
}
