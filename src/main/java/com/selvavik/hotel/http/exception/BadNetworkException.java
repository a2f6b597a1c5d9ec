/*
 * Exception for a failed network read; the no-argument form takes its message from the bad_network
 * string resource, which ExceptionHandler also looks for.
 */
package com.selvavik.hotel.http.exception;

import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;

public class BadNetworkException extends HttpException {

    public BadNetworkException() {
        super(InnmallApp.getInstance().getString(R.string.bad_network));
    }

    public BadNetworkException(String message) {
        super(message);
    }

    public BadNetworkException(Exception orginal) {
        super(orginal);
    }

}
