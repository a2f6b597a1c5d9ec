package com.selvavik.hotel.model;

/**
 * The filter form of a city (prices, room types, services, brands) that the old map and list
 * screens open their filter screen with; the same form the live screens load.
 */
public class FunnelFilter extends FunnelForm {
}
