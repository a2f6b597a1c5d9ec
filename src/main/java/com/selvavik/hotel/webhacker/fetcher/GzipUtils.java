/*
 * Decompresses an in-memory gzip byte array into a new byte array.
 */
package com.selvavik.hotel.webhacker.fetcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * Gzip decompress util.
 * 
 */
public final class GzipUtils {

	/**
	 * Decompress gzip data.
	 * 
	 * @param in
	 *            gzip data
	 * @return decompressed result
	 * @throws IOException
	 */
	public static byte[] decompress(byte[] in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		GZIPInputStream input = new GZIPInputStream(new ByteArrayInputStream(in));
		byte[] buffer = new byte[256];
		int read;
		// Loops until read returns -1 at end of stream, appending up to 256 bytes per pass; data
		// that is not valid gzip surfaces as an IOException from the constructor or from read.
		while ((read = input.read(buffer)) >= 0) {
			bos.write(buffer, 0, read);
		}

		return bos.toByteArray();
	}

}
