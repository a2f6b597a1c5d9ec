/*
 * Callback that receives the room behind a tapped order button in the room list.
 */
package com.selvavik.hotel.view.adapters;

import com.selvavik.hotel.protocol.model.HotelDetailResult;

public interface OnRoomOrderListener {
	void onOrderClick(HotelDetailResult.Room room);
}
