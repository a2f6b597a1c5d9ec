package com.selvavik.hotel.core.error;

import android.content.Context;

import com.selvavik.hotel.http.exception.ExceptionHandler;

/**
 * Shows the user what went wrong with a failed request (see ExceptionHandler).
 */
public final class ErrorHelper {

    private ErrorHelper() {
    }

    public static void handle(Context context, Exception e) {
        ExceptionHandler.handleException(context, e, true);
    }
}
