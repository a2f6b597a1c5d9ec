package com.selvavik.hotel.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file, sending the progress in percent (message what 0, obj = percent) to the handler.
 */
public final class FileDownloader {
	final Context context;

	public FileDownloader(Context context) {
		this.context = context;
	}

	public final boolean download(String url, String path, Handler handler) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		int total = conn.getContentLength();
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buf = new byte[8192];
			long done = 0;
			int lastRate = -1;
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				done += n;
				int rate = total > 0 ? (int) (done * 100 / total) : 0;
				if (rate != lastRate && rate < 100) {
					lastRate = rate;
					handler.sendMessage(Message.obtain(handler, 0, rate));
				}
			}
		} finally {
			out.close();
			in.close();
			conn.disconnect();
		}
		handler.sendMessage(Message.obtain(handler, 0, 100));
		return true;
	}
}
