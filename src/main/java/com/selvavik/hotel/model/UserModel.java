package com.selvavik.hotel.model;

/**
 * Data of the logged-in user kept by HotelApp.
 */
public class UserModel {
}
