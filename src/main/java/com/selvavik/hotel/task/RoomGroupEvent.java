/*
 * EventBus payload from postRoomEvent; it carries the hid and dates of the query, and roomGroup is
 * null when nothing was found or the load failed.
 */
package com.selvavik.hotel.task;

import com.selvavik.hotel.protocol.model.HotelDetailResult.RoomGroup;

public final class RoomGroupEvent {
	public RoomGroup roomGroup;
	public String message;
	public String hid;
	public String checkIn;
	public String checkOut;
	public Exception exception;

}
