package com.selvavik.hotel.model;

import com.selvavik.hotel.protocol.model.HotelDetailResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One room type of the old detail screen as an expandable group: its offers are the children.
 * The expand state follows the list (0 collapsed, 1 expanded).
 */
public class RoomGroup implements Serializable {

	private final HotelDetailResult.Room room;
	private int expandState;
	private int showMode;

	public RoomGroup(HotelDetailResult.Room room) {
		this.room = room;
	}

	public HotelDetailResult.Room getRoom() {
		return room;
	}

	/** The offers: those of its favourable rooms, else its bookings, else its single booking. */
	public ArrayList<HotelDetailResult.RoomBooking> getBookings() {
		ArrayList<HotelDetailResult.RoomBooking> bookings = new ArrayList<HotelDetailResult.RoomBooking>();
		if (room.getFavorableRooms() != null && !room.getFavorableRooms().isEmpty()) {
			for (HotelDetailResult.Room favorable : room.getFavorableRooms()) {
				if (favorable.getBooking() != null) {
					bookings.add(favorable.getBooking());
				}
			}
		} else if (room.getBookings() != null && !room.getBookings().isEmpty()) {
			bookings.addAll(room.getBookings());
		} else if (room.getBooking() != null) {
			bookings.add(room.getBooking());
		}
		return bookings;
	}

	/** The room an offer books: the favourable room it is of, or this room holding it. */
	public HotelDetailResult.Room getRoomOf(HotelDetailResult.RoomBooking booking) {
		if (room.getFavorableRooms() != null) {
			for (HotelDetailResult.Room favorable : room.getFavorableRooms()) {
				if (favorable.getBooking() == booking) {
					return favorable;
				}
			}
		}
		room.setBooking(booking);
		return room;
	}

	public int getExpandState() {
		return expandState;
	}

	public void toggle() {
		expandState = expandState == 0 ? 1 : 0;
	}

	public int getShowMode() {
		return showMode;
	}

	public void setShowMode(int showMode) {
		this.showMode = showMode;
	}
}
