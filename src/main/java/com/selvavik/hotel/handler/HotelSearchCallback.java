package com.selvavik.hotel.handler;

import com.selvavik.hotel.model.HotelSearchResult;

/**
 * Gets the hotels a HotelHandler search found, or the server's message or the error.
 */
public interface HotelSearchCallback {
	void onHotelsLoaded(HotelSearchResult result, String message, Exception ex);
}
