package com.selvavik.hotel.data;

/**
 * Store of the old-generation application data, created by HotelApp.
 */
public class DataStore {
}
