// Stand-in for the AMap location SDK (a location device, not rebuilt): the outcome of a fix;
// error code 0 means success.
package com.amap.api.location.core;

public class AMapLocException extends Exception {
    public static final int SUCCESS = 0;
    public static final int ERROR_NO_PROVIDER = 1;

    private final int errorCode;

    public AMapLocException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
