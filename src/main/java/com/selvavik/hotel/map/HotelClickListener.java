package com.selvavik.hotel.map;

import com.selvavik.hotel.model.Hotel;

/**
 * Told which hotel marker of a HotelOverlay was tapped.
 */
public interface HotelClickListener {
    void onHotelClick(Hotel hotel);
}
