/*
 * Click listener that builds an Order from the activity's check-in date, check-out date and room
 * count, attaches the chosen RoomBooking to the Room, and starts a HotelOrderFlow with them.
 */
package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.order.HotelOrderFlow;
import com.selvavik.hotel.protocol.model.HotelDetailResult.Room;
import com.selvavik.hotel.protocol.model.HotelDetailResult.RoomBooking;

final class RoomBookClickListener implements View.OnClickListener {
	
	final HoteldetailRoomsActivity activity;
	
	Room room;
	RoomBooking roomBooking;
	
	public RoomBookClickListener(HoteldetailRoomsActivity activity, Room room, RoomBooking roomBooking) {
		this.activity = activity;
		this.room =room;
		this.roomBooking =roomBooking;
	}
	
	public final void onClick(View v) {
		Order order = new Order();
		order.setCheckIn(activity.checkInDate);
		order.setCheckOut(activity.checkOutDate);
		order.setRoomNum(activity.roomNum);
		// The Room is changed in place, so the selected booking stays set on it after this click.
		this.room.setBooking(this.roomBooking);
		HotelOrderFlow f = new HotelOrderFlow(order,activity.hotel,activity);
		f.startBooking(this.room);
	}
}
