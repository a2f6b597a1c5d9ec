package com.selvavik.hotel.net.error;

import android.content.Context;

import com.selvavik.hotel.http.exception.ExceptionHandler;

/**
 * The message the older screens show for a failed request.
 */
public final class ErrorHelper {

	private ErrorHelper() {
	}

	public static String getErrorMessage(Context context, Exception error) {
		return ExceptionHandler.handleException(context, error, false);
	}
}
