package com.selvavik.hotel.utility;

/**
 * Helpers of the old generation, created once by HotelApp.initAppUtils.
 */
public class AppUtils {
}
