package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.order.HotelOrderFlow;
import com.selvavik.hotel.protocol.model.HotelDetailResult.Room;

/**
 * An offer's book button (tagged {group, child}): books one room of that offer for the screen's
 * stay through the booking flow.
 */
final class RoomBookCallback implements View.OnClickListener {

	private final HotelDetail activity;

	RoomBookCallback(HotelDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int[] position = (int[]) v.getTag();
		Room room = activity.getRoomAdapter().getGroup(position[0])
				.getRoomOf(activity.getRoomAdapter().getChild(position[0], position[1]));
		Order order = new Order();
		order.setCheckIn(activity.stayDates.getCheckIn());
		order.setCheckOut(activity.stayDates.getCheckOut());
		order.setRoomNum(1);
		new HotelOrderFlow(order, activity.hotel, activity).startBooking(room);
	}
}
