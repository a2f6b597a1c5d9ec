package com.selvavik.hotel.model;

/**
 * Promotion of the channel the app was installed from.
 */
public class ChannelPromo {
}
