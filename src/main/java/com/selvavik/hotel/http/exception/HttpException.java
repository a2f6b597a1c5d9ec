package com.selvavik.hotel.http.exception;

/**
 * A request that did not give a usable reply: a non-2xx status, or a failure underneath.
 */
public class HttpException extends RuntimeException {
    /** The HTTP status of the reply, or 0 when there was none. */
    public final int statusCode;

    public HttpException(String message) {
        super(message);
        statusCode = 0;
    }

    public HttpException(Exception cause) {
        super(cause);
        statusCode = 0;
    }

    public HttpException(int statusCode) {
        super("HTTP status " + statusCode);
        this.statusCode = statusCode;
    }
}
