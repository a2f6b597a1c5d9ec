/*
 * Wraps one Hotel reference, set by the constructor and publicly mutable.
 */
package com.selvavik.hotel.data2;

import com.selvavik.hotel.model.Hotel;

public final class HotelHolder {
    
    public Hotel hotel;
    
    public HotelHolder(Hotel hotel) {
        this.hotel = hotel;
    }
    
}
