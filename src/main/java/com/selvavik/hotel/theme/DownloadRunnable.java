package com.selvavik.hotel.theme;

import com.selvavik.hotel.utility.LogUtil;

final class DownloadRunnable implements Runnable {
	final DownloadThemeApkService service;
	final String url;
	final String savePath;

	DownloadRunnable(DownloadThemeApkService service, String url, String savePath) {
		this.savePath = savePath;
		this.url = url;
		this.service = service;
	}

	@Override
	public final void run() {
		LogUtil.logDebug("DownloadApkService", "Url:" + url);
		if (null == url) {
			return;
		}
		if (!service.downloadTheme(url, savePath)) {
			LogUtil.logDebug("DownloadApkService", "Service is not start...");
		}
	}
}
