/*
 * CityListQueryCallback posts this when the city query returns no data. It turns the exception
 * into a message via ExceptionHandler and shows it on the city list screen.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.http.exception.ExceptionHandler;

final class CityListErrorRunnable implements Runnable {
    final CityListQueryCallback outer;
    final Exception error;

    CityListErrorRunnable(CityListQueryCallback outerClass, final Exception e) {
        this.outer = outerClass;
        this.error = e;
    }

    @Override
    public final void run() {
            String message = ExceptionHandler
                    .handleException(outer.activity, error, false);
            outer.activity.showError(message);
    }

}
