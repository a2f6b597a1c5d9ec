/*
 * Supports only openFile; every other provider operation throws UnsupportedOperationException.
 * openFile matches any URI path that contains the script name. For a match, it rewrites a
 * one-function script under the app's files directory in a javascript folder. It then returns a
 * read-only descriptor for that file.
 */
package com.selvavik.hotel.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import com.selvavik.hotel.utility.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

/**
 * {@link ContentProvider} that serves a getcver.js script returning the client version.
 */
public class ClientInfoProvider extends ContentProvider {
	private final String tag = "ClientInfoProvider";

	public ClientInfoProvider() {
		
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("Not supported by this provider");
	}

	@Override
	public String getType(Uri uri) {
		throw new UnsupportedOperationException("Not supported by this provider");
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("Not supported by this provider");
	}

	@Override
	public boolean onCreate() {
		Logger.log(tag, "ClientInfoProvider created");
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		Logger.log(tag, "uri.getPath():" + uri.getPath());
		File file = null;
		String uriPath = uri.getPath();
		// The match is a substring test, so a path such as /x/getcver.js.map also matches and is
		// served the same script.
		if (!TextUtils.isEmpty(uriPath) && uriPath.contains("getcver.js")) {
			try {
				// create temp js file, parcel file to return.
				Log.v(tag, "getContext().getFilesDir():" + getContext().getFilesDir().getAbsolutePath());
				File tdir = new File(getContext().getFilesDir(), "javascript");
				if (!tdir.exists()) {
					// mkdirs creates any missing parent folders, so the first call on a fresh
					// install still has somewhere to write the file.
					tdir.mkdirs();
				}
				file = new File(tdir, "getcver.js");
				// FileWriter without the append flag truncates the file, so each call replaces the
				// content instead of adding to it.
				BufferedWriter output = new BufferedWriter(new FileWriter(file));
				output.write("function getcver(){ return '4.2.3'; }");
				output.close();
			} catch (IOException e) {
				// An IOException is only printed, and the method still goes on to open whatever
				// file already exists.
				e.printStackTrace();
			}
		}
		// The requested mode is ignored, so the descriptor is read-only even when the caller asks
		// to write.
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		throw new UnsupportedOperationException("Not supported by this provider");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("Not supported by this provider");
	}

}
