/*
 * Service that downloads an update APK named by the CheckVersionBean in its start intent.
 * onStartCommand fixes the target path, sets up notification 0 and starts an ApkDownloadRunnable
 * thread. That thread calls download, which hands DownloadHandler to FileDownloader for progress
 * messages. DownloadHandler updates the same notification and, at 100%, opens the installer and
 * stops the service.
 */
package com.selvavik.hotel.task;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.selvavik.hotel.pay.FileDownloader;
import com.selvavik.hotel.protocol.model.CheckVersionBean;
import com.selvavik.hotel.view.R;

public class DownloadApkService extends Service {
	
	/**
	 * Created in onStartCommand before the thread starts; the runnable and DownloadHandler read
	 * them.
	 */
	NotificationManager notificationManager = null;
	Notification notification = null;
	String apkPath;
	String downloadUrl;
	
	Handler handler = new DownloadHandler(this);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		CheckVersionBean result = (CheckVersionBean) intent.getSerializableExtra("bean");
		if (result != null && !TextUtils.isEmpty(result.url)) {
			downloadUrl = result.url;
			// Example: server_version 12 gives the cache dir path followed by /innMall_12.apk.
			apkPath = getCacheDir().getAbsolutePath() + "/innMall_" + result.server_version + ".apk";

			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new Notification();
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
			notification.contentIntent = contentIntent;
			notification.icon = R.drawable.logo;

			notification.tickerText = "开始下载";
			notification.setLatestEventInfo(this, "下载更新包", "正在准备下载...", null);
			notificationManager.notify(0, notification);

			new Thread(new ApkDownloadRunnable(this)).start();
		}
		// A missing bean or an empty url starts nothing, and the system does not restart the
		// service after it is killed.
		return START_NOT_STICKY;
	}

	
	/**
	 * Returns false when FileDownloader reports failure or throws.
	 */
	public final boolean download(String url, String path) {
		boolean result = false;
		try {
			FileDownloader downLoader = new FileDownloader(this);
			result = downLoader.download(url, path, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
