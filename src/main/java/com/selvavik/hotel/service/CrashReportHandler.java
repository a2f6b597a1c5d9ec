package com.selvavik.hotel.service;

import org.acra.ErrorReporter;
import org.acra.ExceptionHandlerInitializer;

import com.selvavik.hotel.data.AppSession;
import com.selvavik.hotel.view.HotelApp;

/**
 * Puts the app state into the custom data of each crash report before it is built.
 */
public class CrashReportHandler implements ExceptionHandlerInitializer {

    private final HotelApp app;

    public CrashReportHandler(HotelApp app) {
        this.app = app;
    }

    @Override
    public void initializeExceptionHandler(ErrorReporter reporter) {
        reporter.putCustomData("debugMode", String.valueOf(HotelApp.debugMode));
        reporter.putCustomData("loggedIn", String.valueOf(AppSession.isLoggedIn()));
        reporter.putCustomData("backgroundTime", String.valueOf(app.getBackgroundTime()));
    }
}
