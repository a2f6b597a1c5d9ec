package com.selvavik.hotel.core;

/**
 * Application settings of the old generation, kept in AppSession.appConfig.
 */
public class AppConfig {
}
