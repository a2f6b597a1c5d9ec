package com.selvavik.hotel.http.exception;

/**
 * The body of a reply could not be read.
 */
public class ResponseException extends RuntimeException {

    public ResponseException(String message, Throwable cause) {
        super(message, cause);
    }
}
