/*
 * Turns download messages into notification updates for DownloadApkService. What 1 shows 0%, and
 * any other message carries a progress percent in obj. At 100 or more it makes the APK readable by
 * other apps, points the notification at the package installer, launches the installer and stops
 * the service.
 */
package com.selvavik.hotel.task;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

final class DownloadHandler extends Handler {
	final DownloadApkService service;

	DownloadHandler(DownloadApkService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			service.notification.setLatestEventInfo(service, "下载示例应用 ", "0%", null);
			service.notificationManager.notify(0, service.notification);
		} else {
			// msg.obj carries the download progress in percent
			int rate = Integer.parseInt(String.valueOf(msg.obj));
			if (rate >= 100) {
				try {
					// Mode 644 makes the cached file readable by other apps, which the installer
					// started by the intent needs.
					String[] cmd = { "chmod", "644", service.apkPath };
					Runtime.getRuntime().exec(cmd);
				} catch (IOException e) {
					e.printStackTrace();
				}

				Intent intent = new Intent(Intent.ACTION_VIEW);
				// NEW_TASK is required to start an activity from a Service context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.parse("file://" + service.apkPath),
						"application/vnd.android.package-archive");
				PendingIntent contentIntent = PendingIntent.getActivity(service, 0, intent,
						PendingIntent.FLAG_ONE_SHOT);
				service.notification.setLatestEventInfo(service, "下载示例应用", "下载完成，点击安装", contentIntent);
				// Tapping the finished notification opens the installer once, and the notification
				// then clears itself.
				service.notification.flags = Notification.FLAG_AUTO_CANCEL;
				service.notificationManager.notify(0, service.notification);
				
				service.startActivity(intent);
				// The service ends after launching the installer; errors from stopSelf are
				// ignored.
				try {
					service.stopSelf();
				} catch (Exception e) {
					
				}
			} else {
				// Example: obj 42 shows 42%.
				String info = rate + "%";
				service.notification.setLatestEventInfo(service, "下载示例应用", info, null);
				service.notificationManager.notify(0, service.notification);
			}
		}
	}
}
