/*
 * Storage backed by files under the app's internal files directory, using each key as a relative
 * path. A single lazily created instance is shared; save replaces the file for a key, creates
 * parent folders for keys that contain a separator, and deletes partial output on failure.
 */
package com.selvavik.hotel.webhacker.storage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileStorage implements Storage {
	private static FileStorage instance = null;

	private Context context;

	private File rootFolder;

	/**
	 * Synchronized so concurrent first calls create one instance; later calls ignore their context
	 * argument and return that instance.
	 */
	public static synchronized FileStorage getInstance(Context context) {
		if (instance == null) {
			instance = new FileStorage(context);
		}
		return instance;
	}

	private FileStorage(Context context) {
		this.context = context;
		File root = new File(this.context.getFilesDir().getPath());
		ensureDir(root);
		this.rootFolder = root;
	}

	@Override
	public boolean exists(String key) {
		File file = resolveFile(key);
		return file.exists();
	}

	/**
	 * Returns null when the file cannot be opened, for example for a missing key; otherwise the
	 * caller owns the stream and must close it.
	 */
	@Override
	public InputStream open(String key) {
		InputStream inputStream = null;
		try {
			inputStream = new FileInputStream(resolveFile(key));
		} catch (Exception e) {
		}
		return inputStream;
	}

	@Override
	public boolean save(String key, InputStream stream) {

		if (TextUtils.isEmpty(key)) {
			Log.e("GTGJ_DeviceStorage", "key is null or empty.");
			return false;
		}

		final BufferedInputStream inputStream = new BufferedInputStream(stream);
		try {
			// For the key "a/b.png" this makes sure folder a exists under the root before writing.
			if (key.contains(File.separator)) {
				ensureDir(resolveFile(key.substring(0, key.lastIndexOf(File.separator))));
			}

			// 删除原始文件
			File imgFile = resolveFile(key);
			if (imgFile.exists()) {
				imgFile.delete();
			}

			final BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(
					resolveFile(key)));
			byte[] data = new byte[2048];
			int count;

			// Copies in 2048-byte chunks until read signals end of stream; the input stream is not
			// closed here and stays with the caller.
			while ((count = inputStream.read(data)) > 0) {
				outputStream.write(data, 0, count);
			}
			outputStream.close();
			return true;
		} catch (IOException e) {
			// On an I/O error any partial file is removed, so exists then reports false for that
			// key.
			File file = resolveFile(key);
			if (file.exists()) {
				file.delete(); // as broken file
			}

			return false;
		}
	}

	/**
	 * The key is appended to the root path unchanged.
	 */
	private File resolveFile(String key) {
		return new File(rootFolder.toString() + File.separator + key);
	}

	@Override
	public String getPath(String key) {
		// Returns the full path only for a non-empty key whose file or folder exists, otherwise
		// null.
		if (!TextUtils.isEmpty(key)) {
			File dir = new File(rootFolder.toString() + File.separator + key);
			if (dir.exists()) {
				return dir.getPath();
			}
		}
		return null;
	}

	private static void ensureDir(File path) {
		if (!path.exists()) {
			path.mkdirs();
		}
	}

}
