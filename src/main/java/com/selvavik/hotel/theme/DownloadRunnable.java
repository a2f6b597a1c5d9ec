/*
 * Runs one theme download on a background thread by calling back into
 * DownloadThemeApkService.downloadTheme, passing along the handler that receives the downloader's
 * messages.
 */
package com.selvavik.hotel.theme;

import android.os.Handler;

import com.selvavik.hotel.utility.LogUtil;

final class DownloadRunnable implements Runnable {
	final DownloadThemeApkService service;
	final String url;
	final String savePath;
	final Handler handler;

	DownloadRunnable(DownloadThemeApkService service, String url, String savePath, Handler handler) {
		this.savePath = savePath;
		this.handler = handler;
		this.url = url;
		this.service = service;
	}

	@Override
	public final void run() {
		LogUtil.logDebug("DownloadApkService", "Url:" + url);
		// A null URL ends the task right after logging it, so no download is attempted and no
		// failure line is logged.
		if (null == url) {
			return;
		}
		if (!service.downloadTheme(url, savePath, handler)) {
			LogUtil.logDebug("DownloadApkService", "Service is not start...");
		}
	}
}
