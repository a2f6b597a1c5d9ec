/*
 * Started service that downloads a theme APK described by the AppTheme intent extra.
 * onStartCommand builds the target file path and starts a thread running DownloadRunnable, which
 * calls back into downloadTheme; FileDownloader does the transfer and sends messages to a
 * ThemeDownloadHandler that records the finished theme in settings.
 */
package com.selvavik.hotel.theme;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.selvavik.hotel.pay.FileDownloader;
import com.selvavik.hotel.theme.ThemeResult.AppTheme;

import java.io.File;

/**
 *
 * 下载皮肤,完成之后添加到appThemeList储存
 */
public class DownloadThemeApkService extends Service {
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Nothing is started when the extra is missing or its resource URL is empty; the service
		// is not sticky in any case.
		if (null != intent.getSerializableExtra("appTheme")) {
			AppTheme appTheme = ((AppTheme) intent.getSerializableExtra("appTheme"));
			String url = appTheme.getResource();
			String themeId = appTheme.getId();
			String themeVersion = appTheme.getVersion();
			if (!TextUtils.isEmpty(url)) {

				File externalFile = getFilesDir();
				// Target is <files dir>/<theme id>/<version>.apk, e.g. id 7 and version 1.2 give
				// files/7/1.2.apk; the download only starts if the folder exists after mkdirs.
				File appFile = new File(externalFile.getAbsolutePath() + File.separator + themeId);
				appFile.mkdirs();
				if (appFile.exists()) {
					String downFile = appFile + File.separator + themeVersion + ".apk";
					new Thread(new DownloadRunnable(this, url, downFile, new ThemeDownloadHandler(this, appTheme))).start();
				}
			}
		}
		return START_NOT_STICKY;
	}

	public final boolean downloadTheme(String url, String destPath, Handler handler) {
		boolean success;
		try {
			FileDownloader downloader = new FileDownloader(this);
			// Any exception from the downloader is printed and turned into false, which
			// DownloadRunnable logs.
			success = downloader.download(url, destPath, handler);
		} catch (Exception e) {
			success = false;
			e.printStackTrace();
		}
		return success;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
