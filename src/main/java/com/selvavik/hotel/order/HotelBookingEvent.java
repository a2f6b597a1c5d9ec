/*
 * Event carrying a hotel id and whether booking it succeeded, posted on EventBus.
 */
package com.selvavik.hotel.order;

public final class HotelBookingEvent {
    public boolean success ;
    public String hotelId;
}
