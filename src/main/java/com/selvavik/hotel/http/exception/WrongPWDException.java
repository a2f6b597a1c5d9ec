package com.selvavik.hotel.http.exception;

/**
 * The server refused the user's login (stat 12, 13 or 14; 14 means the device is not registered).
 */
public class WrongPWDException extends Exception {
    public final short status;

    public WrongPWDException(short status, String message) {
        super(message);
        this.status = status;
    }
}
