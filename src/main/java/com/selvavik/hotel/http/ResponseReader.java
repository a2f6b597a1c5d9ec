/*
 * Reads the body of either an HttpURLConnection or an Apache HttpResponse, whichever constructor
 * supplied it, as bytes or a string, and unwraps gzip content when the content encoding names it.
 * Every read method opens its stream into the shared stream field and closes it in a finally
 * block, so each reader serves one body read. Illegal-state failures become ResponseException and
 * I/O failures become BadNetworkException; readString throws both without declaring them, so both
 * are unchecked. In debug mode, and only when a request tag is set, the decrypted body is also
 * written to the debug log.
 */
package com.selvavik.hotel.http;

import android.text.TextUtils;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.http.exception.BadNetworkException;
import com.selvavik.hotel.http.exception.ResponseException;
import com.selvavik.hotel.log.debuglog.LogSources;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * 读取返回数据
 */
public final class ResponseReader {
	/**
	 * Holds the stream of the current read so that the finally block of every read method can
	 * close it.
	 */
	InputStream stream;
	HttpURLConnection connection;
	HttpResponse response;
	/**
	 * Left null by the HttpResponse constructor and empty by the single-argument connection
	 * constructor, and both of those switch off the debug-log writes.
	 */
	String requestTag;

	public ResponseReader(final String requestTag, final HttpURLConnection connection) {
		this.connection = connection;
		this.requestTag = requestTag;
	}

	public ResponseReader(final HttpURLConnection connection) {
		this("", connection);
	}

	public ResponseReader(HttpResponse response) {
		this.response = response;
	}

	/**
	 * 读取byte数组结果
	 * 
	 * @throws BadNetworkException
	 * @throws ResponseException
	 */
	public final byte[] readBytes() throws BadNetworkException, ResponseException {
		// Copies the body in 1024-byte chunks; a 3000-byte body takes three reads of 1024, 1024
		// and 952 bytes before read returns -1.
		int bufferSize = 1024;
		try {
			stream = openResponseStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] data = new byte[bufferSize];
			int count = -1;
			while ((count = stream.read(data)) != -1) {
				buffer.write(data, 0, count);
			}
			return buffer.toByteArray();
		} catch (IllegalStateException e) {
			LogUtil.logDebug("Caller", e.toString());
			ResponseException exception = new ResponseException(e.getMessage(), e);
			throw exception;
		} catch (IOException e) {
			LogUtil.logDebug("Caller", e.toString());
			BadNetworkException exception = new BadNetworkException();
			throw exception;
		} finally {
			if (null != stream) {
				try {
					stream.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 读取转为字符串读取
	 */
	public final String readString() {
		// Stays null when no stream can be opened, so callers must handle a null result.
		String responseStr = null;// 返回结果字符串
		try {
			stream = openResponseStream();
			if (null != stream) {
				responseStr = CommonUtils.streamToString(stream);
				if (AppConstants.isDebugMode && !TextUtils.isEmpty(requestTag)) {// debug模式下写日志
					LogSources.getDebugLogSource().write(
							requestTag + "[" + DateTimeUtil.nowDateTime() + "] 请求结果:"
									+ HttpClient.decryptResponse(responseStr));
				}
				LogUtil.logDebug("Caller", "responseStr:" + responseStr);
			}
		} catch (IllegalStateException e) {
			LogUtil.logDebug("Caller", e.toString());
			ResponseException exception = new ResponseException(e.getMessage(), e);
			throw exception;
		} catch (IOException e) {
			LogUtil.logDebug("Caller", e.toString());
			BadNetworkException exception = new BadNetworkException();
			throw exception;
		} finally {
			if (null != stream) {
				try {
					stream.close();
				} catch (Exception e) {
				}
			}
		}
		return responseStr;
	}

	/**
	 * 读取错误流为字符串数据
	 * 
	 * @throws BadNetworkException
	 * @throws ResponseException
	 */
	public final String readErrorString() throws BadNetworkException, ResponseException {
		String result = null;
		try {
			// The connection's error stream is null when there is no error body, and in that case
			// null is returned.
			stream = connection.getErrorStream();
			if (null != stream) {
				result = CommonUtils.streamToString(stream);
				if (AppConstants.isDebugMode && !TextUtils.isEmpty(requestTag)) {// debug模式下写日志
					LogSources.getDebugLogSource().write(
							requestTag + "[" + DateTimeUtil.nowDateTime() + "] 请求结果:"
									+ HttpClient.decryptResponse(result));
				}
				LogUtil.logDebug("Caller", "responseStr:" + result);
			}
		} catch (IllegalStateException e) {
			LogUtil.logDebug("Caller", e.toString());
			ResponseException exception = new ResponseException(e.getMessage(), e);
			throw exception;
		} finally {
			if (null != stream) {
				try {
					stream.close();
				} catch (Exception e) {
				}
			}
		}
		return result;
	}

	/**
	 * 获取返回状态值
	 */
	public final int getResponseCode() {
		// Prefers the connection when one was given; -1 is returned if reading the status throws.
		int statusCode = -1;
		try {
			statusCode = null!=connection?connection.getResponseCode():response.getStatusLine().getStatusCode();
		} catch (Exception e) {
		}
		return statusCode;
	}

	/**
	 * 打开response返回的输入流
	 */
	private InputStream openResponseStream() throws IOException {
		InputStream stream = null;
		String encoding = "";
		if (null!=connection) {
			stream = connection.getInputStream();
			encoding = connection.getContentEncoding();
			// A null or empty encoding means an uncompressed body, so the raw stream is returned
			// at once.
			if (TextUtils.isEmpty(encoding))
				return stream;
		} else if(null!=response){
			stream = response.getEntity().getContent();
			Header header = response.getFirstHeader("Content-Encoding");
			encoding =(null!=header)?header.getValue():"";
			if (TextUtils.isEmpty(encoding))
				return stream;
		}
		if (null == stream) {
			return stream;
		}
		// Only encodings containing gzip are wrapped; any other value, such as deflate, is passed
		// through unchanged.
		if (encoding.contains("gzip")) {
			stream = new GZIPInputStream(stream);
		}
		return stream;
	}
}
