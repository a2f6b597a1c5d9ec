/*
 * Runs the APK download for DownloadApkService on its own thread. It first signals the service's
 * handler to show 0%, then downloads to apkPath and reports only a failure itself.
 */
package com.selvavik.hotel.task;

import android.os.Message;

import com.selvavik.hotel.utility.LogUtil;

final class ApkDownloadRunnable implements Runnable {
	final DownloadApkService service;

	ApkDownloadRunnable(DownloadApkService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		LogUtil.logDebug("DownloadApkService", "Url:" + service.downloadUrl);
		Message msg = new Message();
		// What 1 is DownloadHandler's start signal; any other value is read there as a progress
		// percent.
		msg.what = 1;
		service.handler.sendMessage(msg);
		if (service.downloadUrl != null) {
			boolean done = service.download(service.downloadUrl, service.apkPath);
			// Success is reported by DownloadHandler through progress messages, so only a false
			// return is handled here.
			if (!done) {
				service.notification.setLatestEventInfo(service, "下载开房利器", "下载失败", null);
				service.notificationManager.notify(0, service.notification);
			}
		}
	}
}
